// Stand-in do Receitanet: em vez de transmitir à Receita Federal, confere o .DEC e grava ao lado um .REC
// (recibo) como o servidor devolveria. Não usa certificado digital nem rede.
package serpro.receitanet;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;

import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

public class ControleReceitanet implements Receitanet {

    public int enviarDeclaracao(Component pai, File dec, boolean certificado, StringBuffer msg) {
        try {
            byte[] conteudo = Files.readAllBytes(dec.toPath());
            List<String> linhas = Files.readAllLines(dec.toPath(), StandardCharsets.UTF_8);
            String[] cabecalho = linhas.isEmpty() ? new String[0] : linhas.get(0).split("\\|");
            if (cabecalho.length < 5 || !cabecalho[0].equals("ITR") || !cabecalho[1].equals(ConstantesGlobais.EXERCICIO)) {
                msg.append("O arquivo " + dec.getName() + " não é uma declaração do ITR " + ConstantesGlobais.EXERCICIO + ".");
                return 1;
            }
            // In this stub the receipt number is the CRC32 of the file, zero-padded to ten digits,
            // so the same file always gets the same number; the real Receitanet receives it from
            // the server.
            CRC32 crc = new CRC32();
            crc.update(conteudo);
            String recibo = String.format("%010d", crc.getValue());
            Date agora = new Date();
            String rec = "numeroRecibo=" + recibo + "\r\n"
                    + "dataRecepcao=" + new SimpleDateFormat("dd/MM/yyyy").format(agora) + "\r\n"
                    + "horaRecepcao=" + new SimpleDateFormat("HH:mm:ss").format(agora) + "\r\n"
                    + "nirf=" + cabecalho[2] + "\r\n"
                    + "niContribuinte=" + cabecalho[3] + "\r\n"
                    + "retificadora=" + (cabecalho[4].equals("RETIFICADORA") ? "S" : "N") + "\r\n"
                    + "nomeImovel=" + campo(linhas, "nomeImovel") + "\r\n"
                    + "impostoDevido=" + campo(linhas, "impostoDevido") + "\r\n"
                    + "qtdQuotas=" + campo(linhas, "qtdCotas") + "\r\n"
                    + "dataVencimento=" + ConstantesGlobais.EXERCICIO + "0930\r\n";
            String nome = dec.getName();
            Files.write(new File(dec.getParentFile(), nome.substring(0, nome.lastIndexOf('.') + 1) + "REC").toPath(),
                    rec.getBytes(StandardCharsets.UTF_8));
            msg.append("Declaração do ITR " + ConstantesGlobais.EXERCICIO + " do imóvel "
                    + ITRUtil.formatarIdentificacaoImovel(cabecalho[2]) + " recebida, recibo nº "
                    + ITRUtil.formatarRecibo(recibo) + ".");
            return 0;
        } catch (IOException e) {
            msg.append("Não foi possível transmitir o arquivo " + dec.getName() + ": " + e.getMessage());
            return 1;
        }
    }

    // Conteúdo do primeiro campo da declaração com esse nome (o caminho termina nele)
    private static String campo(List<String> linhas, String nome) {
        for (String linha : linhas) {
            String chave = linha.substring(0, Math.max(linha.indexOf('='), 0));
            if (chave.equals(nome) || chave.endsWith("." + nome)) {
                return linha.substring(chave.length() + 1);
            }
        }
        return "";
    }
}
