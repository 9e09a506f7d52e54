package serpro.ppgd.itr.gui.dialogs;

/**
 * Confirmação exibida na entrega quando a declaração tem apenas avisos: entregar (4), exibir as pendências (2),
 * cancelar (3) ou passar à próxima declaração (0).
 */
public class PainelConfirmarEntregar extends PainelConfirmarExibirPendencias {

    public PainelConfirmarEntregar(String nirf, String nomeImovel, int indice, int total, String mensagem) {
        super(nirf, nomeImovel, indice, total, mensagem,
                new String[] { "Entregar", "Exibir Pendências", "Próxima", "Cancelar" }, new int[] { 4, 2, 0, 3 });
    }
}
