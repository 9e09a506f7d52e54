// Substituto do framework PPGD: constantes globais; o exercício vem do aplicacao.properties do programa.
package serpro.ppgd.negocio;

import serpro.ppgd.itr.util.AplicacaoPropertiesUtil;

public class ConstantesGlobais {

    public static final String EXERCICIO = AplicacaoPropertiesUtil.getExercicio();
}
