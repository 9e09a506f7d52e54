// Substituto do framework PPGD: plataforma do programa (instância única) e sua janela principal.
package serpro.ppgd.infraestrutura;

import javax.swing.JFrame;

public class PlataformaPPGD {

    private static PlataformaPPGD plataforma;
    private JFrame janelaPrincipal;

    public PlataformaPPGD() {
        plataforma = this;
    }

    public static PlataformaPPGD getPlataforma() {
        return plataforma;
    }

    public JFrame getJanelaPrincipal() {
        return janelaPrincipal;
    }

    public void setJanelaPrincipal(JFrame janelaPrincipal) {
        this.janelaPrincipal = janelaPrincipal;
    }
}
