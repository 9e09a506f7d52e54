/*
 * Reads a whole file into Base64 text, and deletes a file by path.
 */
package serpro.ppgd.itr.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Utilitários de arquivos.
 */
public class ArquivoUtil {

    // Conteúdo do arquivo em Base64
    public static String lerArquivoToBase64(String caminho) {
        try {
            // The whole file is held in memory; an IOException is rethrown unchecked.
            return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(caminho)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void apagarArquivo(String caminho) {
        // The boolean returned by delete is not checked, so a missing file gives no error.
        new File(caminho).delete();
    }
}
