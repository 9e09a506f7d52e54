// Substituto do framework PPGD: base dos identificadores de declaração guardados no repositório XML.
package serpro.ppgd.negocio;

public abstract class IdentificadorDeclaracaoXML extends ObjetoNegocio {
}
