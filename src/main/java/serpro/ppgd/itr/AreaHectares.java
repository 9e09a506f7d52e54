package serpro.ppgd.itr;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

// Área em hectares, com uma casa decimal ("100,0")
public class AreaHectares extends Valor {

    public AreaHectares() {
        this(null, "");
    }

    public AreaHectares(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo, 9, 1);
    }

    // Soma das parcelas informadas; vazia quando nenhuma foi informada
    public static AreaHectares soma(Valor... parcelas) {
        AreaHectares total = new AreaHectares();
        for (Valor parcela : parcelas) {
            if (!parcela.isVazio()) {
                total.append('+', parcela);
            }
        }
        return total;
    }
}
