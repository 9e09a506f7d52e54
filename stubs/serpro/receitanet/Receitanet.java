// Stand-in do Receitanet: interface do programa de transmissão da Receita Federal (não reconstruído aqui).
package serpro.receitanet;

import java.awt.Component;
import java.io.File;

public interface Receitanet {

    // Transmite o arquivo da declaração; 0 (ou 2) = recebida, outro valor = recusada; a mensagem vai em msg
    int enviarDeclaracao(Component pai, File dec, boolean certificado, StringBuffer msg);
}
