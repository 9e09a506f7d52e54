package serpro.ppgd.itr.calamidade.rs;

// Municípios do Rio Grande do Sul em estado de calamidade pública, com os exercícios alcançados
public enum MunicipiosRS {

    PORTO_ALEGRE(8801, 2024, 2025),
    CANOAS(8589, 2024, 2025),
    NOVO_HAMBURGO(8771, 2024, 2025),
    SAO_LEOPOLDO(8877, 2024, 2025),
    MUNICIPIO_INEXISTENTE(0);

    private final int codigoTOM;
    private final int[] exercicios;

    private MunicipiosRS(int codigoTOM, int... exercicios) {
        this.codigoTOM = codigoTOM;
        this.exercicios = exercicios;
    }

    // Município em calamidade no exercício, ou MUNICIPIO_INEXISTENTE
    public static MunicipiosRS obterPorcodigoTOM(int exercicio, Integer codigoTOM) {
        for (MunicipiosRS m : values()) {
            if (codigoTOM != null && m.codigoTOM == codigoTOM.intValue()) {
                for (int e : m.exercicios) {
                    if (e == exercicio) {
                        return m;
                    }
                }
            }
        }
        return MUNICIPIO_INEXISTENTE;
    }
}
