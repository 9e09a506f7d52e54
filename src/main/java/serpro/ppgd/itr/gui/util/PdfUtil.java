/*
 * Shows, saves, merges and prints PDF content given as Base64 text or raw bytes. Each Base64
 * overload decodes the text and passes it on to the matching byte-array overload. exibirPdf opens
 * an embedded ICEpdf viewer in its own frame, while abrirPdfComVisualizadorPadrao and
 * abrirPdfSistema write a temporary file and hand it to the desktop's default application.
 * imprimir merges into a destination file through mergePdfs, prints that file with PDFBox, then
 * deletes it. Most failures are logged through LogPPGD rather than thrown; gerarArquivo, and
 * gravarArquivo through it, throw UncheckedIOException instead.
 */
package serpro.ppgd.itr.gui.util;

import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Base64;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;
import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.common.views.DocumentViewController;
import org.icepdf.ri.common.views.DocumentViewControllerImpl;

import serpro.ppgd.negocio.util.LogPPGD;

public class PdfUtil {

	/**
	 * Null or empty text is logged and ignored. Non-empty text that is not valid Base64 makes the
	 * decoder throw IllegalArgumentException, which leaves this method uncaught.
	 */
	public static void exibirPdf(String pdfBase64, String descricao, String nomeArquivo) {
		if (StringUtils.isEmpty(pdfBase64)) {
			LogPPGD.erro("PDF informado inexistente ou n\u00ef\u00bf\u00bdo pode ser recuperado para exibi\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo.");
			return;
		}
		byte[] pdf = Base64.getDecoder().decode(pdfBase64);
		exibirPdf(pdf, descricao, nomeArquivo);
	}

	/**
	 * Each call builds a new viewer controller and a new frame. The frame disposes itself when
	 * closed and is excluded from application modality, so it stays usable while a modal dialog is
	 * open.
	 */
	public static void exibirPdf(byte[] pdf, String descricao, String nomeArquivo) {	
		SwingController controller = new SwingController();
		SwingViewBuilder factory = new SwingViewBuilder(controller);
		JPanel viewerComponentPanel = factory.buildViewerPanel();				
		ComponentKeyBinding.install(controller, viewerComponentPanel);				
		controller.getDocumentViewController().setAnnotationCallback(new MyAnnotationCallback(controller.getDocumentViewController()));

		controller.openDocument(pdf, 0, pdf.length, descricao, nomeArquivo);
		controller.setPageViewMode(DocumentViewControllerImpl.ONE_COLUMN_VIEW, true);
		controller.setPageFitMode(DocumentViewController.PAGE_FIT_WINDOW_WIDTH, false);
		controller.getDocumentViewController().setZoom(1.0F);

		JFrame window = new JFrame(descricao);
		window.getContentPane().add(viewerComponentPanel);
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		window.pack();
		window.setVisible(true);					  
	}

	/**
	 * Writes only when nothing exists at pNome, so an existing file is left unchanged;
	 * gravarArquivo deletes first for that reason. The stream is closed in finally even when the
	 * write fails, and an IOException becomes an UncheckedIOException naming the file.
	 */
	public static void gerarArquivo(String pNome, byte[] pConteudo) {
		OutputStream outputStream = null;
		File file = new File(pNome);				
		try {
			if (!file.exists()) {
				outputStream = FileUtils.openOutputStream(file);
				outputStream.write(pConteudo);
			}
		}
		catch (IOException e) {
			throw new UncheckedIOException("Não foi possível gravar o arquivo " + pNome, e);
		}
		finally {
			IOUtils.closeQuietly(outputStream);
		}
	}

	/**
	 * Deletes only a regular file; a missing path or a directory is skipped, and a failed delete
	 * is not reported.
	 */
	public static void apagarArquivo(File caminho) {
		if (caminho.isFile()) {
			caminho.delete();
		}
	}
	
	/**
	 * Deleting first is required because gerarArquivo never writes over an existing file.
	 */
	public static void gravarArquivo(String pdfBase64, String caminhoArquivo) {
		byte[] pdfByte = Base64.getDecoder().decode(pdfBase64);
		apagarArquivo(new File(caminhoArquivo));
		gerarArquivo(caminhoArquivo, pdfByte);
	}

	/**
	 * Each Base64 string becomes an in-memory source, added in array order, so the pages follow
	 * that order. The merge is written to destino and then read back as bytes. An IOException is
	 * logged and the method returns null; invalid Base64 throws out of the method.
	 */
	public static byte[] mergePdfs(String[] pdfs, String destino) {
		byte[] pdfGerado = null;
		try {
			PDFMergerUtility ut = new PDFMergerUtility();
			for (String pdfBase64 : pdfs) {
				InputStream pdf = new ByteArrayInputStream(Base64.getDecoder().decode(pdfBase64));				
				ut.addSource(pdf);
			}			
			ut.setDestinationFileName(destino);
			ut.mergeDocuments();
			File file = new File(destino);			
			pdfGerado = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			LogPPGD.erro("Ocorreu um erro ao fazer o merge de PDFs: " + e.getMessage());			
		}
		return pdfGerado;
	}

	/**
	 * Merges into destino, loads that file, and prints it. A null merge result returns early, but
	 * the return still passes through finally, which closes the document if it was loaded and
	 * deletes any file at destino.
	 */
	public static void imprimir(String[] pdfs, String destino) {		     
		File f = new File(destino);	
		PDDocument document = null;
		try {			
			if (mergePdfs(pdfs, destino) == null) {
				return;
			}
			document = PDDocument.load(f);
		    PrinterJob job = PrinterJob.getPrinterJob();
		    job.setPageable( new PDFPageable(document));
		    // No print dialog is shown; the job goes straight to the default job's print service.
		    job.setPrintService(PrinterJob.getPrinterJob().getPrintService());
		    job.print();
		    LogPPGD.debug("O arquivo PDF foi enviado para impressão com sucesso.");
		} catch (IOException | PrinterException e) {
			LogPPGD.erro("Ocorreu uma falha na impressão do PDF: " + e.getMessage());
		} finally {
		    IOUtils.closeQuietly(document);
		    apagarArquivo(f);
		}
    }
	
	/**
	 * Base64 entry point; null or empty text is logged and ignored before decoding.
	 */
	public static void abrirPdfComVisualizadorPadrao(String pdfBase64, String nomeArquivo) {
		if (StringUtils.isEmpty(pdfBase64)) {
			LogPPGD.erro("PDF informado inexistente ou não pode ser recuperado para exibição.");
			return;
		}
		byte[] pdf = Base64.getDecoder().decode(pdfBase64);
		abrirPdfComVisualizadorPadrao(pdf, nomeArquivo);
	}
	
	/**
	 * The temp file name is nomeArquivo plus ".pdf", and File.createTempFile rejects a prefix
	 * shorter than three characters. The file is removed only when the JVM exits, so it stays
	 * available to the external viewer while the application runs.
	 */
	public static void abrirPdfComVisualizadorPadrao(byte[] pdf, String nomeArquivo) {	
		try {
			File tempFile = File.createTempFile(nomeArquivo, ".pdf");
			tempFile.deleteOnExit();

			FileUtils.writeByteArrayToFile(tempFile, pdf);

			// This checks only Desktop support, while abrirPdfSistema also checks that the OPEN
			// action is supported.
			if (Desktop.isDesktopSupported()) {
				Desktop.getDesktop().open(tempFile);
			} else {
				LogPPGD.erro("Abertura de PDF com o visualizador padrão do sistema não suportada neste ambiente.");
			}

		} catch (IOException e) {
			LogPPGD.erro("Ocorreu um erro ao tentar abrir o PDF com o visualizador padrão£o do sistema: " + e.getMessage());
		}

	}

	/**
	 * A null or empty array is logged and ignored. Otherwise the PDF follows the same temp-file
	 * route, checking both Desktop support and the OPEN action, and descricao appears only in the
	 * debug log.
	 */
	public static void abrirPdfSistema(byte[] pdf, String descricao, String nomeArquivo) {
	    if (pdf == null || pdf.length == 0) {
	        LogPPGD.erro("PDF informado inexistente ou nÃ£o pode ser recuperado para exibição.");
	        return;
	    }

	    try {
	        File arquivoTemp = File.createTempFile(nomeArquivo, ".pdf");
	        arquivoTemp.deleteOnExit();

	        Files.write(arquivoTemp.toPath(), pdf);
	        
	        if (Desktop.isDesktopSupported()) {
	            Desktop desktop = Desktop.getDesktop();
	            if (desktop.isSupported(Desktop.Action.OPEN)) {
	                desktop.open(arquivoTemp);
	                LogPPGD.debug("PDF aberto com visualizador padrão do sistema: " + descricao);
	            } else {
	            	LogPPGD.erro("Abertura do PDF não suportada pelo sistema.");
	            }
	        } else {
	        	LogPPGD.erro("Não suportado pelo sistema.");
	        }
	    } catch (IOException e) {
	    	LogPPGD.erro("Erro ao abrir PDF com visualizador do sistema: " + e.getMessage());
	    }
	}

	/**
	 * Base64 wrapper for the byte-array overload; empty text is logged and ignored.
	 */
	public static void abrirPdfSistema(String pdfBase64, String descricao, String nomeArquivo) {
	    if (StringUtils.isEmpty(pdfBase64)) {
	    	LogPPGD.erro("PDF informado inexistente ou nÃ£o pode ser recuperado para exibição.");
	        return;
	    }
	    byte[] pdf = Base64.getDecoder().decode(pdfBase64);
	    abrirPdfSistema(pdf, descricao, nomeArquivo);
	}

	
}
