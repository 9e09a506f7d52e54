// Stand-in do cliente do Barramento ITR: o login gov.br e o serviço de VTN do SIPT não são
// reconstruídos. O usuário logado é o do aplicacao.properties (govbr.usuario.cpf ou
// govbr.usuario.cnpj) e os VTNs vêm da tabela interna de municípios (colunas 5 a 8).
package serpro.ppgd.itr.nuvem;

import serpro.ppgd.itr.tabelas.CadastroTabelasITR;
import serpro.ppgd.itr.util.AplicacaoPropertiesUtil;
import serpro.ppgd.negocio.ElementoTabela;

public class BarramentoITRFService {

    /** Usuário logado no gov.br, ou null quando ninguém está logado. */
    public static UsuarioLogado getUsuarioLogado() {
        String cpf = AplicacaoPropertiesUtil.getPropriedade("govbr.usuario.cpf", "");
        String cnpj = AplicacaoPropertiesUtil.getPropriedade("govbr.usuario.cnpj", "");
        if (cpf.isEmpty() && cnpj.isEmpty()) {
            return null;
        }
        UsuarioLogado user = new UsuarioLogado();
        user.setNivelAcessoGov("ouro");
        user.setDataNascimento("");
        user.setSub(cpf);
        user.setCnpj(cnpj);
        return user;
    }

    /**
     * VTNs por hectare (x100) do município, na ordem V1 a V4. A tabela interna é a do
     * ano anterior ao exercício; para outro ano, ou município fora da tabela, null.
     */
    public static String[] consultarVTNs(String codigoMunicipio, String exercicio) {
        if (!String.valueOf(Integer.parseInt(AplicacaoPropertiesUtil.getExercicio()) - 1).equals(exercicio)) {
            return null;
        }
        for (ElementoTabela e : CadastroTabelasITR.getMunicipios()) {
            if (e.getConteudo(0).equals(codigoMunicipio)) {
                return new String[] { e.getConteudo(5), e.getConteudo(6), e.getConteudo(7), e.getConteudo(8) };
            }
        }
        return null;
    }
}
