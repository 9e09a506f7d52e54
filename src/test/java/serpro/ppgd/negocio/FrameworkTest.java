package serpro.ppgd.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import javax.swing.UIManager;
import org.junit.Test;
import serpro.ppgd.RespostaDialogo;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;

public class FrameworkTest {

    static class Item extends ObjetoNegocio {
        Valor area = new Valor(this, "Área");
    }

    static class Itens extends Colecao<Item> {
    }

    static class Ficha extends ObjetoNegocio {
        Alfa nome = new Alfa(this, "Nome");
        NI ni = new NI(this, "CPF");
        Itens itens = new Itens();
    }

    @Test
    public void valorLeFormatoBrasileiroCalculaComparaEArredonda() {
        assertEquals("1.234,56", new Valor("1234,56").asString());
        assertEquals("1.234,56", new Valor("1.234,56").asString());
        assertEquals("0,80", new Valor("0.80").asString());
        Valor vazio = new Valor();
        assertTrue(vazio.isVazio());
        assertEquals("10,00", vazio.operacao('+', "10").asString());
        assertTrue(vazio.isVazio());

        Valor v = new Valor("100,00");
        v.setCasasDecimais(4);
        v.append('*', "0.80");
        assertEquals("80,0000", v.asString());
        v.append('/', "3");
        v.arredonda(2, 5);
        assertEquals("26,6700", v.asString());
        assertTrue(v.comparacao(">", "26,66") && v.comparacao("<=", "26,67") && v.comparacao("=", "26,67"));
        assertFalse(v.comparacao("<", new Valor("26,67")));
        assertEquals("2", new Valor(null, "", 1, 0).operacao('+', "1,5").asString());
    }

    @Test
    public void validarUsaSeveridadeDoValidadorEPulaVazioSemVerificaVazio() {
        Alfa campo = new Alfa(null, "campo");
        campo.addValidador(new ValidadorDefault((byte) 3) {
            public RetornoValidacao validarImplementado() {
                RetornoValidacao r = new RetornoValidacao((byte) 3);
                setSeveridade((byte) 2);
                return getInformacao().asString().equals("x") ? r : null;
            }
        });
        assertEquals(0, campo.validar().getPrimeiroRetornoValidacaoMaisSevero().getSeveridade());
        campo.setConteudo("x");
        assertEquals(2, campo.validar().getPrimeiroRetornoValidacaoMaisSevero().getSeveridade());

        campo.clear();
        campo.addValidador(new ValidadorNaoNulo((byte) 3, "obrigatório"));
        RetornoValidacao r = campo.validar().getPrimeiroRetornoValidacaoMaisSevero();
        assertEquals(3, r.getSeveridade());
        assertEquals("obrigatório", r.getMensagemValidacao());
    }

    @Test
    public void observadorAvisaUmaVezSoQuandoMuda() {
        final List<String> avisos = new ArrayList<String>();
        Valor v = new Valor(null, "v");
        v.addObservador(new Observador() {
            public void notifica(Object observado, String nome, Object antigo, Object novo) {
                avisos.add(antigo + ">" + novo);
            }
        });
        v.setConteudo("5");
        v.setConteudo("5,00");
        v.clear();
        assertEquals("[>5,00, 5,00>]", avisos.toString());
    }

    private static Alfa campoComImpeditivo(final byte severidade, final List<String> acoes) {
        Alfa campo = new Alfa(null, "Área total");
        campo.addValidador(new ValidadorImpeditivoDefault("") {
            public RetornoValidacao validarImplementado() {
                setSeveridade(severidade);
                return "999".equals(getProximoConteudo()) ? new RetornoValidacao("Valor alto") : null;
            }

            public void acaoOk() {
                acoes.add("ok");
            }

            public void acaoCancelar() {
                acoes.add("cancelar");
            }
        });
        return campo;
    }

    @Test
    public void editarPedeConfirmacaoNaSeveridade4EBloqueiaNa5() throws Exception {
        List<String> acoes = new ArrayList<String>();
        Alfa campo = campoComImpeditivo((byte) 4, acoes);
        assertTrue(campo.editar("1"));

        RespostaDialogo resposta = new RespostaDialogo(UIManager.getString("OptionPane.cancelButtonText"));
        assertFalse(campo.editar("999"));
        resposta.aguarda();
        assertEquals("1", campo.asString());

        resposta = new RespostaDialogo(UIManager.getString("OptionPane.okButtonText"));
        assertTrue(campo.editar("999"));
        resposta.aguarda();
        assertEquals("999", campo.asString());
        assertEquals("[cancelar, ok]", acoes.toString());
        assertEquals("[Área total]", resposta.titulos.toString());

        Alfa bloqueado = campoComImpeditivo((byte) 5, acoes);
        resposta = new RespostaDialogo(UIManager.getString("OptionPane.okButtonText"));
        assertFalse(bloqueado.editar("999"));
        resposta.aguarda();
        assertTrue(bloqueado.isVazio());

        bloqueado.setReadOnly(true);
        assertFalse(bloqueado.editar("1"));
    }

    @Test
    public void colecaoAvisaInclusaoEExclusaoEPendenciasPercorremAArvore() {
        final Ficha ficha = new Ficha();
        final List<String> eventos = new ArrayList<String>();
        Observador obs = new Observador() {
            public void notifica(Object observado, String evento, Object antigo, Object novo) {
                eventos.add(evento + (novo instanceof Item));
            }
        };
        ficha.itens.addObservador("ObjetoInserido", obs);
        ficha.itens.addObservador("ObjetoRemovido", obs);
        Item item = ficha.itens.novoObjeto();
        ficha.itens.add(item);
        ficha.itens.remove(item);
        assertEquals("[ObjetoInseridotrue, ObjetoRemovidotrue]", eventos.toString());

        ficha.itens.add(item);
        item.area.addValidador(new ValidadorNaoNulo((byte) 2, "Informe a área"));
        ficha.ni.setConteudo("123.456.789-00");
        List<Pendencia> pendencias = FabricaUtilitarios.verificarPendencias(ficha);
        assertEquals(2, pendencias.size());
        assertEquals("CPF", pendencias.get(0).getNomeCampo());
        assertEquals(3, pendencias.get(0).getSeveridade());
        assertEquals("Informe a área", pendencias.get(1).getMensagem());

        ficha.ni.setConteudo("529.982.247-25");
        assertTrue(ficha.ni.validar().getRetornos().isEmpty());
        item.area.setConteudo("12,5");
        assertEquals("[nome, ni, itens.0.area]", ficha.getMapaCampos().keySet().toString());

        Ficha copia = new Ficha();
        java.util.Map<String, String> valores = new java.util.HashMap<String, String>();
        valores.put("itens.1.area", "7");
        copia.setCampos(valores);
        assertEquals(2, copia.itens.size());
        assertEquals("7,00", copia.itens.itens().get(1).area.asString());
    }
}
