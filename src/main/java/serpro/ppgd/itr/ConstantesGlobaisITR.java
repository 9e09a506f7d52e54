/*
 * Holds constants read once, when the class is first loaded, from application properties with
 * defaults: the phase defaults to "Producao", and the two flags are true only when their property
 * parses as true under Boolean.parseBoolean.
 */
package serpro.ppgd.itr;

import serpro.ppgd.itr.util.AplicacaoPropertiesUtil;

/**
 * Nome: ConstantesGlobaisITR
 * Descricao: Constantes do ITR lidas do aplicacao.properties.
 */
public class ConstantesGlobaisITR {

    public static final String FASE = AplicacaoPropertiesUtil.getPropriedade("fase", "Producao");

    public static final boolean ACESSO_GOV = Boolean.parseBoolean(AplicacaoPropertiesUtil.getPropriedade("acesso.gov", "false"));

    public static final boolean VTN_SIPT_WEB = Boolean.parseBoolean(AplicacaoPropertiesUtil.getPropriedade("vtn.sipt.web", "false"));
}
