/*
 * Checks PdfUtil's two PDF helpers using documents built in memory. Merging two Base64 one-page
 * PDFs must give a two-page PDF. Writing a Base64 PDF to a path must leave exactly the decoded
 * bytes there, even when a file already exists at that path.
 */
package serpro.ppgd.itr.gui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfUtilTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Builds a blank one-page PDF with PDFBox and returns it Base64-encoded, which is the form the
     * PdfUtil calls below receive.
     */
    private static String pdfUmaPagina() throws Exception {
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }

    @Test
    public void juntaPdfsEGravaBase64() throws Exception {
        String pdf = pdfUmaPagina();
        File destino = new File(pasta.getRoot(), "junto.pdf");
        byte[] junto = PdfUtil.mergePdfs(new String[] { pdf, pdfUmaPagina() }, destino.getPath());
        try (PDDocument doc = PDDocument.load(junto)) {
            // Each input has one page, so the merged bytes must load as a 2-page document.
            assertEquals(2, doc.getNumberOfPages());
        }

        File arquivo = pasta.newFile("gravado.pdf");   // já existe: é substituído
        PdfUtil.gravarArquivo(pdf, arquivo.getPath());
        assertArrayEquals(Base64.getDecoder().decode(pdf), Files.readAllBytes(arquivo.toPath()));
    }
}
