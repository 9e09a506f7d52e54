// Substituto do framework PPGD: pastas do programa e cópia de arquivos.
package serpro.ppgd.negocio.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import serpro.ppgd.negocio.ConstantesGlobais;

public class UtilitariosArquivo {

    public static String getPathAplicacao() {
        return System.getProperty("user.dir") + File.separator;
    }

    public static String getPathUsuario() {
        return System.getProperty("user.home") + File.separator;
    }

    public static String getPathDados() {
        String dados = FabricaUtilitarios.getProperties().getProperty("aplicacao.diretorio.dados");
        if (dados == null || dados.trim().length() == 0) {
            dados = getPathUsuario() + "ITR" + ConstantesGlobais.EXERCICIO + File.separator + "aplicacao" + File.separator + "dados";
        }
        return dados.endsWith(File.separator) ? dados : dados + File.separator;
    }

    public static void copiaArquivo(String arquivo, String pasta) {
        File origem = new File(arquivo);
        File destino = new File(pasta);
        destino.mkdirs();
        try {
            Files.copy(origem.toPath(), new File(destino, origem.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
