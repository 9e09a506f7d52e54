/*
 * Writes a declaration to a text file made of a pipe-delimited header and key=value lines, and
 * reads the matching receipt back into a ComplementoRecibo. gravarDEC refuses to write when the
 * pendency check finds severity 3 or 5. lerRecibo locates the .REC file through
 * getRECCorrespondente and fills each field by reflection, so the receipt's keys must match method
 * or field names of ComplementoRecibo.
 */
package serpro.ppgd.itr.txt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.itr.declaracao.ComplementoRecibo;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Arquivos texto da entrega: a declaração (.DEC) e o recibo (.REC).
 * DEC: cabeçalho "ITR|exercício|NIRF|NI|ORIGINAL ou RETIFICADORA", depois uma linha "caminho=conteúdo" por campo.
 * REC: uma linha "campo=conteúdo" por campo do ComplementoRecibo.
 */
public class UtilitariosTXT {

    public static File gravarDEC(DeclaracaoITR dec, File arquivo) throws GeracaoTxtException {
        IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
        // The whole pendency list is checked before anything is written, so a blocked declaration
        // leaves the target file untouched.
        for (Pendencia p : FabricaUtilitarios.verificarPendencias(dec)) {
            // Only severities 3 and 5 block writing; any other severity, including the severity 2
            // shown as "Aviso" elsewhere, lets the file be written.
            if (p.getSeveridade() == 3 || p.getSeveridade() == 5) {
                throw new GeracaoTxtException("A declaração do imóvel "
                        + ITRUtil.formatarIdentificacaoImovel(id.getNirf().naoFormatado())
                        + " possui erros e não pode ser gravada para entrega.");
            }
        }
        // Lines end in CRLF. The last header field depends on whether the retificadora flag equals
        // Logico.SIM.
        StringBuilder sb = new StringBuilder("ITR|" + ConstantesGlobais.EXERCICIO + "|" + id.getNirf().naoFormatado() + "|"
                + id.getNiContribuinte().naoFormatado() + "|"
                + (Logico.SIM.equals(id.getRetificadora().asString()) ? "RETIFICADORA" : "ORIGINAL") + "\r\n");
        for (Map.Entry<String, Informacao> campo : dec.getMapaCampos().entrySet()) {
            // Replaces line breaks inside a value with one space so each field stays on its own
            // line. For example, "a\r\nb" becomes "a b". Entries are written in whatever order
            // getMapaCampos iterates.
            sb.append(campo.getKey()).append('=').append(campo.getValue().asString().replaceAll("[\r\n]+", " ")).append("\r\n");
        }
        try {
            // Written as UTF-8, replacing any existing file; an I/O failure is rethrown as
            // GeracaoTxtException with the cause.
            Files.write(arquivo.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new GeracaoTxtException("Não foi possível gravar o arquivo " + arquivo + ".", e);
        }
        return arquivo;
    }

    // O recibo (.REC) ao lado da declaração, ou null
    public static File getRECCorrespondente(File arquivoDec) {
        String nome = arquivoDec.getName();
        // Keeps the name up to and including the last dot and appends "REC", so "123.DEC" becomes
        // "123.REC". A name without a dot gives plain "REC".
        File rec = new File(arquivoDec.getParentFile(), nome.substring(0, nome.lastIndexOf('.') + 1) + "REC");
        return rec.exists() ? rec : null;
    }

    // Lê o recibo da declaração: cada campo pelo método txt<Campo> do recibo, se houver, senão pelo campo de mesmo nome
    public static ComplementoRecibo lerRecibo(File arquivoDec) throws Exception {
        ComplementoRecibo recibo = new ComplementoRecibo();
        File rec = getRECCorrespondente(arquivoDec);
        if (rec == null) {
            throw new FileNotFoundException("Recibo da declaração " + arquivoDec + " não encontrado.");
        }
        for (String linha : Files.readAllLines(rec.toPath(), StandardCharsets.UTF_8)) {
            int i = linha.indexOf('=');
            // Lines without '=' are skipped; the value is everything after the first '=',
            // including any further '='.
            if (i < 0) {
                continue;
            }
            String campo = linha.substring(0, i);
            String valor = linha.substring(i + 1);
            try {
                // A key such as "numero" calls txtNumero(String) when that public method exists.
                // This lets the receipt convert or check the text itself.
                ComplementoRecibo.class.getMethod("txt" + Character.toUpperCase(campo.charAt(0)) + campo.substring(1),
                        String.class).invoke(recibo, valor);
            } catch (NoSuchMethodException e) {
                // With no such method, the key must name a declared field holding an Informacao.
                // Otherwise NoSuchFieldException propagates to the caller.
                Field f = ComplementoRecibo.class.getDeclaredField(campo);
                f.setAccessible(true);
                ((Informacao) f.get(recibo)).setConteudo(valor);
            }
        }
        // The recorded path is the .DEC file's, not the receipt's.
        recibo.setPathArquivo(arquivoDec.getAbsolutePath());
        return recibo;
    }
}
