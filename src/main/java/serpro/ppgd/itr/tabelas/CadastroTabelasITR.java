/*
 * Reads the municipality table once from a classpath CSV, caches it and answers lookups from that
 * cache: filtering by UF from column 2, finding by code in column 0, and building the UF list from
 * the UFs that appear in it. getMunicipios() is the only loader, so the first call of any lookup
 * triggers the read. The calamity check only screens the code before passing it to ITRUtil.
 */
package serpro.ppgd.itr.tabelas;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.negocio.ElementoTabela;

// Tabelas do ITR: municípios (arquivo /tabelas/municipios.csv) e as UFs que nela constam
public class CadastroTabelasITR {

    /**
     * Pairs "SIGLA:Nome" separated by ";"; getUFs takes the first two characters as the key and
     * everything after the third as the name, so each sigla must be exactly two letters.
     */
    private static final String NOMES_UF = "AC:Acre;AL:Alagoas;AM:Amazonas;AP:Amapá;BA:Bahia;CE:Ceará;DF:Distrito Federal;"
            + "ES:Espírito Santo;GO:Goiás;MA:Maranhão;MG:Minas Gerais;MS:Mato Grosso do Sul;MT:Mato Grosso;PA:Pará;"
            + "PB:Paraíba;PE:Pernambuco;PI:Piauí;PR:Paraná;RJ:Rio de Janeiro;RN:Rio Grande do Norte;RO:Rondônia;"
            + "RR:Roraima;RS:Rio Grande do Sul;SC:Santa Catarina;SE:Sergipe;SP:São Paulo;TO:Tocantins";

    /**
     * Filled lazily and then shared; every caller gets the same list instance, so a change made by
     * one caller is seen by all.
     */
    private static List<ElementoTabela> municipios;
    private static List<ElementoTabela> ufs;

    /**
     * Synchronized so that concurrent first calls wait for a single load instead of each reading
     * the file or seeing a half-filled list.
     */
    public static synchronized List<ElementoTabela> getMunicipios() {
        if (municipios == null) {
            municipios = new ArrayList<ElementoTabela>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    CadastroTabelasITR.class.getResourceAsStream("/tabelas/municipios.csv"), "UTF-8"))) {
                String linha;
                while ((linha = in.readLine()) != null) {
                    // Blank lines and lines starting with "#" are skipped; every other line is
                    // split on ";" into the element's columns.
                    if (linha.trim().length() > 0 && !linha.startsWith("#")) {
                        municipios.add(new ElementoTabela(linha.split(";")));
                    }
                }
            } catch (Exception e) {
                // Any exception while reading, such as an absent resource, is rethrown as
                // IllegalStateException.
                throw new IllegalStateException("Tabela de municípios ilegível", e);
            }
        }
        return municipios;
    }

    // Municípios da UF (todos, quando a UF não foi escolhida)
    public static List<ElementoTabela> getMunicipios(String uf) {
        // A null or empty UF returns the cached full list itself; otherwise a new list holds the
        // rows whose column 2 equals uf exactly, case included.
        if (uf == null || uf.length() == 0) {
            return getMunicipios();
        }
        List<ElementoTabela> lista = new ArrayList<ElementoTabela>();
        for (ElementoTabela e : getMunicipios()) {
            if (e.getConteudo(2).equals(uf)) {
                lista.add(e);
            }
        }
        return lista;
    }

    /**
     * Linear scan on column 0; returns the first match, or null when no row has that code.
     */
    public static ElementoTabela obterMunicipio(String codigo) {
        for (ElementoTabela e : getMunicipios()) {
            if (e.getConteudo(0).equals(codigo)) {
                return e;
            }
        }
        return null;
    }

    public static synchronized List<ElementoTabela> getUFs() {
        if (ufs == null) {
            TreeMap<String, String> nomes = new TreeMap<String, String>();
            for (String par : NOMES_UF.split(";")) {
                nomes.put(par.substring(0, 2), par.substring(3));
            }
            // Keyed by sigla, the TreeMap keeps one entry per UF however many municipalities share
            // it, and yields them in alphabetical order; a sigla missing from NOMES_UF gets a null
            // name.
            TreeMap<String, ElementoTabela> presentes = new TreeMap<String, ElementoTabela>();
            for (ElementoTabela e : getMunicipios()) {
                presentes.put(e.getConteudo(2), new ElementoTabela(e.getConteudo(2), nomes.get(e.getConteudo(2))));
            }
            ufs = new ArrayList<ElementoTabela>(presentes.values());
        }
        return ufs;
    }

    public static boolean verificaMunicipioEmCalamidade(String codigoMunicipio) {
        // Only all-digit codes reach Integer.valueOf; null, empty or codes with other characters
        // give false.
        if (codigoMunicipio == null || !codigoMunicipio.matches("\\d+")) {
            return false;
        }
        return ITRUtil.isMunicipioCalamidadeRS(Integer.valueOf(codigoMunicipio));
    }
}
