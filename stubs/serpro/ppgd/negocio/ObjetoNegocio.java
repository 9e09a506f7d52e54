// Substituto do framework PPGD: objeto de negócio; percorre seus campos (Informacao), objetos aninhados e itens de coleções.
package serpro.ppgd.negocio;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ObjetoNegocio {

    public ObjetoNegocio() {
    }

    // Todos os campos alcançáveis, pelo caminho ("imovel.areaTotal", "demaisCondominos.0.ni"); um campo compartilhado aparece uma vez
    public Map<String, Informacao> getMapaCampos() {
        Map<String, Informacao> mapa = new LinkedHashMap<String, Informacao>();
        Set<Object> visitados = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        visitados.add(this);
        percorre(this, "", mapa, visitados);
        return mapa;
    }

    public List<Informacao> getInformacoes() {
        return new ArrayList<Informacao>(getMapaCampos().values());
    }

    private static void percorre(ObjetoNegocio obj, String prefixo, Map<String, Informacao> mapa, Set<Object> visitados) {
        for (Field f : campos(obj.getClass())) {
            Object valor = valorCampo(obj, f);
            if (valor == null || !visitados.add(valor)) {
                continue;
            }
            if (valor instanceof Informacao) {
                mapa.put(prefixo + f.getName(), (Informacao) valor);
            } else if (valor instanceof ObjetoNegocio) {
                percorre((ObjetoNegocio) valor, prefixo + f.getName() + ".", mapa, visitados);
            }
        }
        if (obj instanceof Colecao) {
            List itens = ((Colecao) obj).itens();
            for (int i = 0; i < itens.size(); i++) {
                if (visitados.add(itens.get(i))) {
                    percorre((ObjetoNegocio) itens.get(i), prefixo + i + ".", mapa, visitados);
                }
            }
        }
    }

    // Campos de instância da classe e das superclasses, das mais altas para a própria
    private static List<Field> campos(Class<?> classe) {
        LinkedList<Field> lista = new LinkedList<Field>();
        for (Class<?> c = classe; c != null && c != ObjetoNegocio.class && c != Colecao.class; c = c.getSuperclass()) {
            Field[] declarados = c.getDeclaredFields();
            for (int i = declarados.length - 1; i >= 0; i--) {
                Field f = declarados[i];
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    lista.addFirst(f);
                }
            }
        }
        return lista;
    }

    private static Object valorCampo(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Inverso de getMapaCampos: aplica os conteúdos pelo caminho, criando os itens de coleção que faltarem
    public void setCampos(Map<String, String> valores) {
        for (Map.Entry<String, String> e : valores.entrySet()) {
            String[] partes = e.getKey().split("\\.");
            Object atual = this;
            for (int i = 0; i < partes.length && atual != null; i++) {
                if (atual instanceof Colecao && partes[i].matches("\\d+")) {
                    Colecao col = (Colecao) atual;
                    int indice = Integer.parseInt(partes[i]);
                    while (col.size() <= indice) {
                        col.add(col.novoObjeto());
                    }
                    atual = col.itens().get(indice);
                } else {
                    atual = campo(atual, partes[i]);
                }
            }
            if (atual instanceof Informacao) {
                ((Informacao) atual).setConteudo(e.getValue());
            }
        }
    }

    private static Object campo(Object obj, String nome) {
        for (Field f : campos(obj.getClass())) {
            if (f.getName().equals(nome)) {
                return valorCampo(obj, f);
            }
        }
        return null;
    }
}
