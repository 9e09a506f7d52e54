// Substituto do framework PPGD: declaração que tem um identificador.
package serpro.ppgd.negocio;

public interface DeclaracaoComIdentificador {

    IdentificadorDeclaracaoXML getIdentificador();
}
