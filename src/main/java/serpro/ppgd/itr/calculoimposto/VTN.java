package serpro.ppgd.itr.calculoimposto;

import serpro.ppgd.negocio.Valor;

// Valores da terra nua por hectare do município (V1 a V4), do SIPT ou da tabela interna
public class VTN {

    private Valor valor1 = new Valor();
    private Valor valor2 = new Valor();
    private Valor valor3 = new Valor();
    private Valor valor4 = new Valor();

    public Valor getValor1() {
        return valor1;
    }

    public Valor getValor2() {
        return valor2;
    }

    public Valor getValor3() {
        return valor3;
    }

    public Valor getValor4() {
        return valor4;
    }
}
