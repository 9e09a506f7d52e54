// Substituto do framework PPGD: coleção de objetos de negócio que avisa inclusões e exclusões aos observadores.
package serpro.ppgd.negocio;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Colecao<T extends ObjetoNegocio> extends ObjetoNegocio {

    private final List<T> itens = new ArrayList<T>();
    private final List<Object[]> observadores = new ArrayList<Object[]>();

    public void add(T objeto) {
        itens.add(objeto);
        avisa("ObjetoInserido", objeto);
    }

    public void remove(T objeto) {
        if (itens.remove(objeto)) {
            avisa("ObjetoRemovido", objeto);
        }
    }

    private void avisa(String evento, T objeto) {
        for (Object[] par : new ArrayList<Object[]>(observadores)) {
            Observador o = (Observador) par[1];
            if (par[0].equals(evento) && o.isAtivo()) {
                o.notifica(this, evento, null, objeto);
            }
        }
    }

    public void addObservador(String evento, Observador observador) {
        observadores.add(new Object[]{evento, observador});
    }

    public List recuperarLista() {
        return itens;
    }

    public List<T> itens() {
        return itens;
    }

    public int size() {
        return itens.size();
    }

    // Novo elemento do tipo da coleção (lido da superclasse genérica); sobrescrito quando precisa de argumentos
    public T novoObjeto() {
        Type tipo = getClass().getGenericSuperclass();
        try {
            Class<?> classe = (Class<?>) ((ParameterizedType) tipo).getActualTypeArguments()[0];
            return (T) classe.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Não foi possível criar o elemento de " + getClass().getName(), e);
        }
    }
}
