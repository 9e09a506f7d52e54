// Substituto do framework PPGD: uma tarefa longa executada por ProcessoSwing.
package serpro.ppgd.infraestrutura.util;

public abstract class Tarefa {

    public abstract Object run();
}
