// Substituto do framework PPGD: observador das mudanças de um campo ou dos eventos de uma coleção.
package serpro.ppgd.negocio;

public abstract class Observador {

    private boolean ativo = true;

    public abstract void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo);

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }
}
