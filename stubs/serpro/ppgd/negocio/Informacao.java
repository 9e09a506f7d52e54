// Substituto do framework PPGD: campo ("informação") de um objeto de negócio, com validadores e observadores.
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JOptionPane;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

public abstract class Informacao {

    private ObjetoNegocio owner;
    private String nomeCampo;
    private String conteudo = "";
    private String conteudoAntigo = "";
    private boolean readOnly;
    private boolean habilitado = true;
    private final List<ValidadorDefault> validadores = new ArrayList<ValidadorDefault>();
    private final List<Observador> observadores = new ArrayList<Observador>();

    public Informacao() {
        this(null, "");
    }

    public Informacao(ObjetoNegocio owner, String nomeCampo) {
        this.owner = owner;
        this.nomeCampo = nomeCampo;
    }

    public ObjetoNegocio getOwner() {
        return owner;
    }

    public String getNomeCampo() {
        return nomeCampo;
    }

    public void setNomeCampo(String nomeCampo) {
        this.nomeCampo = nomeCampo;
    }

    // Converte o texto recebido para a forma guardada; as subclasses aplicam seu formato
    protected String normaliza(String s) {
        return s == null ? "" : s.trim();
    }

    public String asString() {
        return conteudo;
    }

    public String getConteudoFormatado() {
        return conteudo;
    }

    public String formatado() {
        return getConteudoFormatado();
    }

    public String naoFormatado() {
        return conteudo.replaceAll("[.\\-/ ]", "");
    }

    public String getConteudoAntigo() {
        return conteudoAntigo;
    }

    public void setConteudo(String s) {
        String novo = normaliza(s);
        if (novo.equals(conteudo)) {
            return;
        }
        conteudoAntigo = conteudo;
        conteudo = novo;
        notificaObservadores(conteudoAntigo, conteudo);
    }

    public void clear() {
        setConteudo("");
    }

    public boolean isVazio() {
        return conteudo.length() == 0;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isHabilitado() {
        return habilitado;
    }

    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    public void addValidador(ValidadorDefault validador) {
        validador.setInformacao(this);
        validadores.add(validador);
    }

    public List<ValidadorDefault> getValidadores() {
        return validadores;
    }

    public void addObservador(Observador observador) {
        observadores.add(observador);
    }

    public void removeObservadores(Class[] classes) throws ClassNotFoundException {
        List<Class> lista = Arrays.asList(classes);
        for (Observador o : new ArrayList<Observador>(observadores)) {
            if (lista.contains(o.getClass())) {
                observadores.remove(o);
            }
        }
    }

    public void disparaObservadores() {
        notificaObservadores(conteudo, conteudo);
    }

    private void notificaObservadores(String antigo, String novo) {
        for (Observador o : new ArrayList<Observador>(observadores)) {
            if (o.isAtivo()) {
                o.notifica(this, nomeCampo, antigo, novo);
            }
        }
    }

    // Roda os validadores não impeditivos (os das pendências)
    public RetornosValidacoes validar() {
        RetornosValidacoes retornos = new RetornosValidacoes();
        for (ValidadorDefault v : new ArrayList<ValidadorDefault>(validadores)) {
            if (!(v instanceof ValidadorImpeditivoDefault)) {
                retornos.add(v.validar());
            }
        }
        return retornos;
    }

    /**
     * Alteração feita pelo usuário na tela: roda os validadores impeditivos com o novo conteúdo
     * (severidade 5 bloqueia, 4 pede confirmação) e só então aplica o valor.
     * @return true quando o valor foi aplicado
     */
    public boolean editar(String novoConteudo) {
        if (readOnly) {
            return false;
        }
        // Um validador pode ter aplicado o valor digitado: a recusa devolve o que o campo tinha
        String anterior = conteudo;
        conteudoAntigo = conteudo;
        for (ValidadorDefault v : new ArrayList<ValidadorDefault>(validadores)) {
            if (!(v instanceof ValidadorImpeditivoDefault)) {
                continue;
            }
            ValidadorImpeditivoDefault imp = (ValidadorImpeditivoDefault) v;
            imp.setProximoConteudo(novoConteudo);
            RetornoValidacao retorno = imp.validarImplementado();
            if (retorno == null) {
                continue;
            }
            java.awt.Component pai = PlataformaPPGD.getPlataforma() == null ? null : PlataformaPPGD.getPlataforma().getJanelaPrincipal();
            if (imp.getSeveridade() == 4) {
                int resp = JOptionPane.showConfirmDialog(pai, retorno.getMensagemValidacao(), imp.getTituloPopup(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                if (resp != JOptionPane.OK_OPTION) {
                    imp.acaoCancelar();
                    setConteudo(anterior);
                    return false;
                }
                imp.acaoOk();
            } else if (imp.getSeveridade() == 5) {
                JOptionPane.showMessageDialog(pai, retorno.getMensagemValidacao(), imp.getTituloPopup(), JOptionPane.ERROR_MESSAGE);
                setConteudo(anterior);
                return false;
            }
        }
        setConteudo(novoConteudo);
        return true;
    }

    public String toString() {
        return getConteudoFormatado();
    }
}
