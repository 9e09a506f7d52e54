/*
 * Callbacks for login and logout: one receives the UsuarioLogado, the other no argument.
 */
package serpro.ppgd.itr.gui.listener;

import serpro.ppgd.itr.nuvem.UsuarioLogado;

public interface LoginGovListener {

	void usuarioLogado(UsuarioLogado usuario);
	void usuarioDeslogado();
}
