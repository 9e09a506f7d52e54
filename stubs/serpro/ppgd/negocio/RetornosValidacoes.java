// Substituto do framework PPGD: resultados das validações de um campo.
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

public class RetornosValidacoes {

    private final List<RetornoValidacao> retornos = new ArrayList<RetornoValidacao>();

    public void add(RetornoValidacao retorno) {
        if (retorno != null) {
            retornos.add(retorno);
        }
    }

    public List<RetornoValidacao> getRetornos() {
        return retornos;
    }

    // Nunca nulo: severidade 0 quando tudo é válido
    public RetornoValidacao getPrimeiroRetornoValidacaoMaisSevero() {
        RetornoValidacao maisSevero = new RetornoValidacao((byte) 0);
        for (RetornoValidacao r : retornos) {
            if (r.getSeveridade() > maisSevero.getSeveridade()) {
                maisSevero = r;
            }
        }
        return maisSevero;
    }
}
