/*
 * Models one ITR declaration as a business object that owns the property, taxpayer, co-owner,
 * acquisition, land-use, unused-area, livestock, extraction and tax-calculation sections, and ties
 * them together. The constructor registers the instance with ITRFacade, builds the sections that
 * need the shared identifier or property, then attaches field validators and observers, so that
 * editing one field re-runs rules or recalculations in other sections. Several validators call the
 * calculaVEL methods, which overwrite some fields for a moment, read the resulting tax due and
 * then put the originals back. calculaVTN turns per-hectare municipal values into an expected
 * bare-land value, and obrigadoDeclarar decides whether filing is required.
 */
package serpro.ppgd.itr.declaracao;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.itr.ConstantesGlobaisITR;
import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.itr.aquisicaoalienacao.AquisicaoAlienacao;
import serpro.ppgd.itr.aquisicaoalienacao.InformacaoDesapropriacao;
import serpro.ppgd.itr.areanaoutilizada.AreaNaoUtilizada;
import serpro.ppgd.itr.atividadeextrativa.AtividadeExtrativa;
import serpro.ppgd.itr.atividadepecuaria.AtividadePecuaria;
import serpro.ppgd.itr.calculoimposto.CalculoImposto;
import serpro.ppgd.itr.calculoimposto.VTN;
import serpro.ppgd.itr.calculoimposto.ValidadorAliquotaInvalida;
import serpro.ppgd.itr.contribuinte.Contribuinte;
import serpro.ppgd.itr.demaiscondominos.Condomino;
import serpro.ppgd.itr.demaiscondominos.DemaisCondominos;
import serpro.ppgd.itr.demaiscondominos.ValidadorMudancaPertenceCondominio;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.gui.PainelAuxiliarObrigatoriedade;
import serpro.ppgd.itr.gui.util.GuiUtil;
import serpro.ppgd.itr.imovel.Imovel;
import serpro.ppgd.itr.imovel.ValidadorMudancaEnquadramentoAreaTotal;
import serpro.ppgd.itr.imovel.ValidadorMudancaEnquadramentoMunicipio;
import serpro.ppgd.itr.imovel.ValidadorMudancaEnquadramentoUFMunicipio;
import serpro.ppgd.itr.imovel.ValidadorMudancaIsento;
import serpro.ppgd.itr.imovel.ValidadorMudancaPfPj;
import serpro.ppgd.itr.tabelas.CadastroTabelasITR;
import serpro.ppgd.itr.util.BarramentoUtil;
import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.itr.utilizacaoimovel.DistribuicaoAreaUtilizada;
import serpro.ppgd.itr.utilizacaoimovel.UtilizacaoImovel;
import serpro.ppgd.itr.utilizacaoimovel.ValidadorAnulaAreaCalamidade;
import serpro.ppgd.itr.utilizacaoimovel.ValidadorAreaAproveitavelInconsistente;
import serpro.ppgd.itr.utilizacaoimovel.ValidadorCAR;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.DataHora;
import serpro.ppgd.negocio.DeclaracaoComIdentificador;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.IdentificadorDeclaracaoXML;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.ValidadorImpeditivoDefault;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNrRecibo;

public class DeclaracaoITR extends ObjetoNegocio implements DeclaracaoComIdentificador {

    /**
     * Shared identifier passed to the property, taxpayer and acquisition sections in the
     * constructor, so those sections and this class all read the same retificadora flag, NIRF and
     * receipt fields. It is transient, so it is left out of default Java serialization of this
     * object.
     */
    protected transient IdentificadorDeclaracao identificadorDeclaracao;
    protected Imovel imovel;
    protected Contribuinte contribuinte;
    /**
     * Built with a back-reference to this declaration as the field initializer runs, which happens
     * before the constructor body. The co-owner list is therefore ready when adicionaValidadores
     * and adicionaObservadoresNegocio reach getDemaisCondominos().
     */
    protected DemaisCondominos demaisCondominos = new DemaisCondominos(this);
    protected AquisicaoAlienacao aquisicaoAlienacao;
    protected UtilizacaoImovel utilizacaoImovel = new UtilizacaoImovel();
    protected AreaNaoUtilizada areaNaoUtilizada = new AreaNaoUtilizada();
    protected CalculoImposto calculoImposto;
    protected AtividadePecuaria atividadePecuaria = new AtividadePecuaria();
    protected AtividadeExtrativa atividadeExtrativa = new AtividadeExtrativa();
    protected Alfa codigoBarrasDarf = new Alfa(this, "Código de Barras");
    protected Alfa exercicioDeclaracao = new Alfa("Exercicio");
    public static final String LABEL_NOME_PESSOA_FISICA = "Nome da Pessoa Física";
    public static final String LABEL_NOME_PESSOA_JURIDICA = "Nome Empresarial";
    public static final String LABEL_CPF = "CPF";
    public static final String LABEL_CNPJ = "CNPJ";
    private DataHora dataHoraSalvamento = new DataHora(this, "dataHoraSalvamento");
    /**
     * Separate IdentificadorDeclaracao instance exposed through getCopiaIdentificador; no code in
     * this class copies identificadorDeclaracao into it or reads it.
     */
    private IdentificadorDeclaracao copiaIdentificador = new IdentificadorDeclaracao();

    public IdentificadorDeclaracao getCopiaIdentificador() {
        return copiaIdentificador;
    }

    /**
     * The order matters here. The instance is registered in ITRFacade first, because the inner
     * validators look up the isento flag through ITRFacade.getDeclaracaoEmMemoria(). The property
     * is built before the tax calculation and the acquisition section, since both take it as an
     * argument. Validators and observers are attached only after every section exists, because
     * their registration calls dereference all of them.
     */
    public DeclaracaoITR(IdentificadorDeclaracao id) {
        ITRFacade.setDeclaracaoEmMemoria(this);
        this.identificadorDeclaracao = id;
        this.imovel = new Imovel(this.identificadorDeclaracao);
        this.contribuinte = new Contribuinte(this.identificadorDeclaracao);
        this.calculoImposto = new CalculoImposto(this.imovel);
        this.aquisicaoAlienacao = new AquisicaoAlienacao(this.identificadorDeclaracao, this.imovel);

        // Validators go on before observers. adicionaObservadoresNegocio ends the retificadora
        // setup with disparaObservadores, which runs the new observer at once and sets the receipt
        // field's enabled and read-only state from the value already loaded.
        adicionaValidadores();
        adicionaObservadoresNegocio();
    }

    // Recalcula o imposto sem a área ocupada e restaura os valores originais
    public Valor calculaVEL17() {
        // Captures the occupied area, the tax due and the quota count as text before anything
        // changes, so each can be written back with setConteudo after the tax is read under the
        // modified inputs.
        String origAreaOcupada = getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaOcupada().asString();
        String origImpostoDevido = getCalculoImposto().getImpostoDevido().asString();
        String origQtdQuotas = getCalculoImposto().getQtdCotas().asString();

        // Clearing only the occupied area means any change in the tax due that is read next comes
        // from removing that area alone.
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaOcupada().clear();

        // The tax due is read again after the clear and copied into a fresh Valor. The result is
        // new minus original. For example, an original tax of 1.000,00 and a new one of 1.450,00
        // gives 450,00. The ParamVEL18 validator compares this amount with 30000,00.
        Valor novoImposto = new Valor(getCalculoImposto().getImpostoDevido().asString());
        Valor VEL = novoImposto.operacao('-', origImpostoDevido);

        // Puts back the occupied area and the quota count in that order. Any caller that runs
        // between the clear and these writes would see the modified state, so nothing should be
        // placed between them.
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaOcupada().setConteudo(origAreaOcupada);
        getCalculoImposto().getQtdCotas().setConteudo(origQtdQuotas);

        return VEL;
    }

    /**
     * Returns TRUE when the declaration must be filed. It first works out whether the declaration
     * is exempt from filing: it is not a retificadora, the property is marked isento, the
     * exemption reason is one of A to E, and the condominium flag and total area pass their own
     * validators. Each step is ANDed onto dispensado, so the first failing condition decides the
     * result. The answer is the negation of dispensado.
     */
    public Boolean obrigadoDeclarar() {
        boolean dispensado = getIdentificadorDeclaracao().getRetificadora().asString().equals(Logico.NAO);
        dispensado = dispensado && getImovel().getIsento().asString().equals(Logico.SIM);
        // indexOf on " ABCDE" returns 1 to 5 for a reason of A, B, C, D or E. It returns 0 for an
        // empty reason or a single space, and -1 for anything not found. Only results above 0
        // count, so a reason of "C" gives 3 and passes, while an empty reason gives 0 and fails.
        dispensado = dispensado && " ABCDE".indexOf(getImovel().getMotivoIsencao().asString()) > 0;
        // Runs every validator on the field and keeps the most severe result. Severity 2 or below
        // is accepted, so a field that only carries warnings can still allow the exemption, while
        // a higher severity makes filing mandatory.
        dispensado = dispensado && getImovel().getPertenceCondominio().validar().getPrimeiroRetornoValidacaoMaisSevero().getSeveridade() <= 2;
        dispensado = dispensado && getImovel().getAreaTotal().validar().getPrimeiroRetornoValidacaoMaisSevero().getSeveridade() <= 2;

        // The co-owner checks apply only when the property belongs to a condominium. The co-owner
        // total must pass its validators and be at most 11. For example, a total of 12 turns
        // dispensado false even if every co-owner NI is valid.
        if (dispensado && getImovel().getPertenceCondominio().asString().equals(Logico.SIM)) {
            boolean totalCondominosValido = getDemaisCondominos().getTotalCondominos().validar().getPrimeiroRetornoValidacaoMaisSevero().getSeveridade() <= 2;
            long totalCondominos = getDemaisCondominos().getTotalCondominos().getConteudo();

            dispensado = dispensado && totalCondominosValido && totalCondominos <= 11;

            Iterator itCondomino = getDemaisCondominos().recuperarLista().iterator();
            boolean condominoValido;

            // Stops at the first co-owner whose NI validation reaches severity 3 or more, because
            // dispensado is then false and the loop condition fails.
            while (itCondomino.hasNext() && dispensado) {
                Condomino condomino = (Condomino) itCondomino.next();
                condominoValido = condomino.getNi().validar().getPrimeiroRetornoValidacaoMaisSevero().getSeveridade() <= 2;

                dispensado = dispensado && condominoValido;
            }
        }

        return !dispensado;
    }

    // Recalcula o imposto sem as áreas de interesse ambiental e restaura os valores originais
    public Valor calculaVEL18() {
        // Takes a copy of the seven environmental-interest areas, the tax due and the quota count
        // before clearing them. The same seven areas are summed in the ParamVEL19 validator, which
        // calls this method.
        String origAreaPreservacaoPermanente = getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaPreservacaoPermanente().asString();
        String origAreaReservaLegal = getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaLegal().asString();
        String origAreaReservaParticular = getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaParticular().asString();
        String origAreaInteresseEcologico = getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaInteresseEcologico().asString();
        String origAreaServidaoFlorestal = getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaServidaoFlorestal().asString();
        String origAreaFlorestasNativas = getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaFlorestasNativas().asString();
        String origAreaAlagada = getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAlagada().asString();
        String origImpostoDevido = getCalculoImposto().getImpostoDevido().asString();
        String origQtdQuotas = getCalculoImposto().getQtdCotas().asString();

        // All seven areas are cleared before the tax due is read, so the result measures the
        // combined effect of removing them all, not of each one alone.
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaPreservacaoPermanente().clear();
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaLegal().clear();
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaParticular().clear();
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaInteresseEcologico().clear();
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaServidaoFlorestal().clear();
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaFlorestasNativas().clear();
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAlagada().clear();

        // The expected amount is the tax due with the seven areas cleared minus the original tax
        // due. For example, 8.000,00 with them cleared against 3.000,00 original gives 5.000,00.
        Valor novoImposto = new Valor(getCalculoImposto().getImpostoDevido().asString());
        Valor VEL = novoImposto.operacao('-', origImpostoDevido);

        // Restores every cleared area and the quota count from the saved text, in the same order
        // as they were cleared.
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaPreservacaoPermanente().setConteudo(origAreaPreservacaoPermanente);
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaLegal().setConteudo(origAreaReservaLegal);
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaParticular().setConteudo(origAreaReservaParticular);
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaInteresseEcologico().setConteudo(origAreaInteresseEcologico);
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaServidaoFlorestal().setConteudo(origAreaServidaoFlorestal);
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaFlorestasNativas().setConteudo(origAreaFlorestasNativas);
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAlagada().setConteudo(origAreaAlagada);
        getCalculoImposto().getQtdCotas().setConteudo(origQtdQuotas);

        return VEL;
    }

    // Recalcula o imposto usando o VTN do sistema e restaura os valores originais
    public Valor calculaVEL20() {
        // Stays at its initial value when the municipality is empty. This is needed because
        // calculaVTN goes through obterValores, which dereferences the municipality's table
        // element.
        Valor vtnSistema = new Valor();

        if (!getImovel().getMunicipio().isVazio()) {
            vtnSistema.setConteudo(calculaVTN());
        }
        
        // Saves the tax due, total property value, improvement value, crop value and quota count
        // as text before any of them change.
        String origImpostoDevido = getCalculoImposto().getImpostoDevido().asString();
        String origValorTotalImovel = getCalculoImposto().getValorTotalImovel().asString();
        String origValorBenfeitorias = getCalculoImposto().getValorBenfeitorias().asString();
        String origValorCulturas = getCalculoImposto().getValorCulturas().asString();
        String origQtdQuotas = getCalculoImposto().getQtdCotas().asString();

        // Improvements and crops are cleared and the total property value is replaced by the
        // bare-land value computed from the municipal table values. The tax due read next
        // therefore reflects the municipality's values instead of the declared ones.
        getCalculoImposto().getValorBenfeitorias().clear();
        getCalculoImposto().getValorCulturas().clear();
        getCalculoImposto().getValorTotalImovel().setConteudo(vtnSistema);

        Valor novoImposto = new Valor(getCalculoImposto().getImpostoDevido().asString());
        
        // Debug output is printed only when ConstantesGlobaisITR.FASE is anything other than
        // "Producao", ignoring case.
        if(!ConstantesGlobaisITR.FASE.equalsIgnoreCase("Producao")){
            System.out.println("Imposto Devido SIPT: "+novoImposto.getConteudoFormatado());
            System.out.println("Imposto Devido L08: "+origImpostoDevido);
        }
        
        // The result is the tax due under the municipal value minus the declared tax due. For
        // example, 2.500,00 against 1.800,00 gives 700,00. The ParamVEL20 validator compares this
        // amount with 5000,00.
        Valor VEL = novoImposto.operacao('-', origImpostoDevido);

        // Writes back improvements, crops, total value and quota count so that the declaration
        // shown to the user is unchanged after the check.
        getCalculoImposto().getValorBenfeitorias().setConteudo(origValorBenfeitorias);
        getCalculoImposto().getValorCulturas().setConteudo(origValorCulturas);
        getCalculoImposto().getValorTotalImovel().setConteudo(origValorTotalImovel);
        getCalculoImposto().getQtdCotas().setConteudo(origQtdQuotas);

        return VEL;
    }

    /**
     * Attaches cross-field validators to fields in every section. Most are anonymous subclasses
     * whose validarImplementado reads other fields at validation time through the getters, so they
     * always see the current values. They return null when there is nothing to report and a
     * RetornoValidacao when there is. A value of "1" in pessoaFisica selects the individual-person
     * rules and "2" selects the company rules.
     */
    public void adicionaValidadores() {
        getContribuinte().getNi().addValidador(
                new ValidadorDefault((byte) 3) {
                    // For an individual with an 8-character NIRF, this reports when the taxpayer
                    // NI begins with that NIRF. For example, NIRF "12345678" and an NI starting
                    // "12345678" trigger it. A NIRF of any other length skips the check.
                    public RetornoValidacao validarImplementado() {
                        RetornoValidacao retorno = new RetornoValidacao((byte) 3);
                        String nirf = getIdentificadorDeclaracao().getNirf().asString();
                        String ni = getContribuinte().getNi().asString();

                        if (getImovel().getPessoaFisica().getConteudoFormatado().equals("1")) {
                            if (nirf.length() == 8) {
                                if (ni.startsWith(nirf)) {
                                    // setSeveridade on the validator itself lowers its stored
                                    // severity from 3 to 2. The returned RetornoValidacao was
                                    // built with severity 3 just above.
                                    super.setSeveridade((byte) 2);
                                    retorno.setMensagemValidacao(MensagemUtil.getMensagem("100000"));

                                    return retorno;
                                }
                            }
                        }

                        return null;
                    }
                });

        // The spouse CPF is required only for individuals. Any other pessoaFisica value returns
        // null, so the base non-null check never runs for companies.
        getContribuinte().getCpfConjuge().addValidador(
                new ValidadorNaoNulo((byte) 2, MensagemUtil.getMensagem("100035")) {
                    public RetornoValidacao validarImplementado() {
                        if (getImovel().getPessoaFisica().getConteudoFormatado().equals("1")) {
                            return super.validarImplementado();
                        } else {
                            return null;
                        }
                    }
                });

        // The birth date is required only for individuals. The next validator checks its content,
        // and it runs only when the pessoaFisica value is "1" as well.
        getContribuinte().getDataNascimento().addValidador(
                new ValidadorNaoNulo((byte) 3, MensagemUtil.getMensagem("100030")) {
                    public RetornoValidacao validarImplementado() {
                        if (getImovel().getPessoaFisica().getConteudoFormatado().equals("1")) {
                            return super.validarImplementado();
                        } else {
                            return null;
                        }
                    }
                });

        // Checks the birth date of an individual in stages. It first looks at the result code from
        // ITRUtil.verificaData, then checks the year range, then rejects dates after the current
        // moment. Each failing stage returns at once with its own severity.
        getContribuinte().getDataNascimento().addValidador(
                new ValidadorDefault((byte) 3) {
                    public RetornoValidacao validarImplementado() {
                        if (getImovel().getPessoaFisica().getConteudoFormatado().equals("1")) {
                            RetornoValidacao retorno = new RetornoValidacao(super.getSeveridade());

                            // Codes 1, 2 and 3 each return a message. Any other code falls through
                            // to the year checks below, which is the only path on which asDate()
                            // is called.
                            switch (ITRUtil.verificaData(getInformacao().getConteudoFormatado())) {
                                case 1:
                                    super.setSeveridade((byte) 3);
                                    retorno.setMensagemValidacao(MensagemUtil.getMensagem("111117"));

                                    return retorno;
                                case 2:
                                    // A day error on a date whose text begins "29" with "02" at
                                    // positions 3 and 4 is a 29 February in a non-leap year. It is
                                    // reported as a warning with severity 2. Any other bad day is
                                    // an error with severity 3.
                                    if (getInformacao().getConteudoFormatado().substring(0, 2).equals("29")
                                            && getInformacao().getConteudoFormatado().substring(3, 5).equals("02")) {
                                        super.setSeveridade((byte) 2);
                                        retorno.setMensagemValidacao(MensagemUtil.getMensagem("110441"));
                                    } else {
                                        super.setSeveridade((byte) 3);
                                        retorno.setMensagemValidacao("Data com dia inválido.");
                                    }

                                    return retorno;
                                case 3:
                                    super.setSeveridade((byte) 3);
                                    retorno.setMensagemValidacao("Data com mês inválido.");

                                    return retorno;
                            }

                            // The date is loaded into a GregorianCalendar so that the year can be
                            // read with Calendar.YEAR and the date compared with the current
                            // instant.
                            Date data = getContribuinte().getDataNascimento().asDate();
                            GregorianCalendar calendar = new GregorianCalendar();

                            calendar.setTime(data);

                            int intAno = calendar.get(Calendar.YEAR);

                            // A year before 1850 is an error. A year from 1850 through 1899 is a
                            // warning. A date after the moment of validation is also a warning.
                            // The second condition repeats the lower bound already guaranteed by
                            // the first branch.
                            if (intAno < 1850) {
                                super.setSeveridade((byte) 3);
                                retorno.setMensagemValidacao(MensagemUtil.getMensagem("100115"));

                                return retorno;
                            } else if (intAno < 1900 && intAno >= 1850) {
                                super.setSeveridade((byte) 2);
                                retorno.setMensagemValidacao(MensagemUtil.getMensagem("110280"));

                                return retorno;
                            } else if (calendar.after(new GregorianCalendar())) {
                                super.setSeveridade((byte) 2);
                                retorno.setMensagemValidacao(MensagemUtil.getMensagem("100120"));

                                return retorno;
                            }
                        }

                        return null;
                    }
                });

        // For an individual, the estate administrator's CPF must not equal the taxpayer NI. Both
        // are trimmed before the comparison, so surrounding spaces do not hide a match.
        getContribuinte().getCpfInventariante().addValidador(
                new ValidadorDefault((byte) 3) {
                    public RetornoValidacao validarImplementado() {
                        if (getImovel().getPessoaFisica().getConteudoFormatado().equals("1")) {
                            if (getContribuinte().getCpfInventariante().asString().trim().equals(getContribuinte().getNi().asString().trim())) {
                                RetornoValidacao retorno = new RetornoValidacao((byte) 3);

                                retorno.setMensagemValidacao(MensagemUtil.getMensagem("100015"));

                                return retorno;
                            }
                        }

                        return null;
                    }
                });

        // The representative CPF is checked only while the field is editable. It is an error when
        // it is empty and either a representative name is filled in or the taxpayer is a company
        // ("2"). In every other case the method returns null.
        getContribuinte().getCpfRepresentante().addValidador(
                new ValidadorNaoNulo((byte) 3) {
                    public RetornoValidacao validarImplementado() {
                        RetornoValidacao retorno = new RetornoValidacao(this.getSeveridade());

                        if (!getContribuinte().getCpfRepresentante().isReadOnly()) {
                            if (getContribuinte().getCpfRepresentante().isVazio()) {
                                if (!getContribuinte().getNomeRepresentante().isVazio()) {
                                    super.setSeveridade((byte) 3);
                                    retorno.setMensagemValidacao(MensagemUtil.getMensagem("100075"));

                                    return retorno;
                                } else if (getImovel().getPessoaFisica().getConteudoFormatado().equals("2")) {
                                    super.setSeveridade((byte) 3);
                                    retorno.setMensagemValidacao(MensagemUtil.getMensagem("100075"));

                                    return retorno;
                                }
                            }
                        }

                        return null;
                    }
                });

        // The mirror of the CPF rule for the representative name. An empty name is an error when
        // the representative CPF is filled in or the taxpayer is a company. Unlike the CPF rule,
        // it does not check whether the field is read-only.
        ValidadorNaoNulo validadorNomeCpfRepresentante = new ValidadorNaoNulo((byte) 3) {
            public RetornoValidacao validarImplementado() {
                if (getContribuinte().getNomeRepresentante().isVazio()) {
                    RetornoValidacao retorno = new RetornoValidacao(this.getSeveridade());

                    retorno.setMensagemValidacao(MensagemUtil.getMensagem("100080"));

                    if (!getContribuinte().getCpfRepresentante().isVazio()) {
                        return retorno;
                    } else if (getImovel().getPessoaFisica().getConteudoFormatado().equals("2")) {
                        return retorno;
                    }
                }

                return null;
            }
        };

        getContribuinte().getNomeRepresentante().addValidador(validadorNomeCpfRepresentante);

        // Attaches the validator for changes to the condominium flag, configured with the option
        // Logico.NAO. The exempt-flag validator below is set up the same way with Logico.SIM.
        ValidadorMudancaPertenceCondominio validadorMudancaPertenceCondominio = new ValidadorMudancaPertenceCondominio("", this);
        validadorMudancaPertenceCondominio.setValorOpcaoDoLogico(Logico.NAO);
        getImovel().getPertenceCondominio().addValidador(validadorMudancaPertenceCondominio);

        ValidadorMudancaIsento validadorMudancaIsento = new ValidadorMudancaIsento("", this);
        validadorMudancaIsento.setValorOpcaoDoLogico(Logico.SIM);
        getImovel().getIsento().addValidador(validadorMudancaIsento);

        // Validates the previous declaration's receipt number together with the retificadora
        // field, with severity 3. A receipt of twelve zero characters skips the base check and
        // returns a RetornoValidacao built only from this validator's severity.
        ValidadorNrRecibo validadorNrRecibo = new ValidadorNrRecibo((byte) 3, getIdentificadorDeclaracao().getRetificadora(), MensagemUtil.getMensagem("187")) {
            public RetornoValidacao validarImplementado() {
                if (getInformacao().getConteudoFormatado().equals("000000000000")) {
                    return new RetornoValidacao(this.getSeveridade());
                }

                return super.validarImplementado();
            }
        };

        getIdentificadorDeclaracao().getNumeroReciboDeclaracaoAnterior().addValidador(validadorNrRecibo);

        // The receipt number is required only when the declaration is a retificadora. In every
        // other case the non-null check is skipped.
        getIdentificadorDeclaracao().getNumeroReciboDeclaracaoAnterior().addValidador(
                new ValidadorNaoNulo((byte) 3, MensagemUtil.getMensagem("186")) {
                    public RetornoValidacao validarImplementado() {
                        if (getIdentificadorDeclaracao().getRetificadora().getConteudoFormatado().equals(Logico.SIM)) {
                            return super.validarImplementado();
                        } else {
                            return null;
                        }
                    }
                });

        // The co-owner total is required only while the property belongs to a condominium.
        // obrigadoDeclarar also depends on this field passing validation.
        getDemaisCondominos().getTotalCondominos().addValidador(
                new ValidadorNaoNulo((byte) 3, MensagemUtil.getMensagem("200050")) {
                    public RetornoValidacao validarImplementado() {
                        if (getImovel().getPertenceCondominio().getConteudoFormatado().equals(Logico.SIM)) {
                            return super.validarImplementado();
                        } else {
                            return null;
                        }
                    }
                });

        // Two validators for a change of pessoaFisica, one configured for "2" and one for "1", so
        // a switch in either direction is handled.
        ValidadorMudancaPfPj validadorMudancaPfPjParaPJ = new ValidadorMudancaPfPj("", this);
        validadorMudancaPfPjParaPJ.setValorOpcaoDoLogico("2");
        getImovel().getPessoaFisica().addValidador(validadorMudancaPfPjParaPJ);

        ValidadorMudancaPfPj validadorMudancaPfPjParaPF = new ValidadorMudancaPfPj("", this);
        validadorMudancaPfPjParaPF.setValorOpcaoDoLogico("1");
        getImovel().getPessoaFisica().addValidador(validadorMudancaPfPjParaPF);

        // The total area gets the area validator with severity 4, and every component area below
        // gets severity 5. In ValidadorAreaAproveitavel, severity 4 chooses messages 24 and 29 and
        // leaves the new value in place for the popup to settle. Severity 5 rolls the value back.
        getImovel().getAreaTotal().addValidador(new ValidadorAreaAproveitavel((byte) 4));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaPreservacaoPermanente().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaLegal().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaParticular().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaInteresseEcologico().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaServidaoFlorestal().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaFlorestasNativas().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAlagada().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaOcupada().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaProdutosVegetais().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaEmDescanso().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaReflorestamento().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaPastagens().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaExploracaoExtrativa().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaAtividadeGranjeira().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaFrustracaoSafra().addValidador(new ValidadorAreaAproveitavel((byte) 5));

        // The usable area gets two more checks: a warning when the declared uses add up to less
        // than it, and a consistency check against the property's total area.
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel().addValidador(new ValidadorAreaAproveitavelInferior((byte) 2));
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel().addValidador(new ValidadorAreaAproveitavelInconsistente((byte) 3, getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTotalImovel()));
        // Warns when the area used according to the AR is left empty while the total unused area
        // is smaller than the usable area. The fourth argument goes to the overload that takes an
        // Informacao.
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaUtilizadaPelaAR().addValidador(new ValidadorAreaUtilizadaZero((byte) 2, getAreaNaoUtilizada().getAreaTotalNaoUtilizada(), getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel(), getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaProdutosVegetais()));
        // Attaches ValidadorAnulaAreaCalamidade to the municipality with message 31 and the
        // land-use section.
        getImovel().getMunicipio().addValidador(new ValidadorAnulaAreaCalamidade(MensagemUtil.getMensagemComQuebraDeLinha("31"), getUtilizacaoImovel()));
        // Blocking validator on the crop-failure area. It acts only when the field goes from empty
        // to a value. It then checks whether the property's municipality is listed as under
        // calamity, and asks the user to confirm when it is not.
        getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaFrustracaoSafra().addValidador(
                new ValidadorImpeditivoDefault(UtilitariosString.insereQuebraDeLinha(MensagemUtil.getMensagem("400015"), 80, "\n")) {
                    public void acaoCancelar() {
                    }

                    public void acaoOk() {
                    }

                    public String getTituloPopup() {
                        return "ITR " + ConstantesGlobais.EXERCICIO;
                    }

                    // The display type, severity 5 and the 80-column message are set again on
                    // every run, because the branches below may lower the severity to 4 and
                    // replace the message.
                    public RetornoValidacao validarImplementado() {
                        setTipoExibicao(0);
                        setSeveridade((byte) 5);
                        setMensagemValidacao(ITRUtil.inserirQuebraLinha(MensagemUtil.getMensagem("400015"), 80, "\n"));

                        AreaHectares areaTemp = new AreaHectares();
                        areaTemp.setConteudo(getInformacao().getConteudoFormatado());

                        // Both the current content and the proposed next content are parsed as
                        // AreaHectares. Only the case where the field was empty and is being given
                        // a value reaches the calamity checks. Edits to a value already present
                        // return null.
                        if (areaTemp.isVazio()) {
                            String proximoConteudo = (String) getProximoConteudo();
                            AreaHectares area = new AreaHectares();

                            area.setConteudo(proximoConteudo);

                            if (!area.isVazio()) {
                                // The table code of the selected municipality is column 0 of its
                                // current content. For a municipality not listed as under
                                // calamity, the user is asked to confirm with message 400016,
                                // which shows the municipality's name from column 1.
                                if (!CadastroTabelasITR.verificaMunicipioEmCalamidade(getImovel().getMunicipio().getConteudoAtual(0))) {
                                    // If the user confirms, the result carries the message set on
                                    // entry, with the severity still 5. If the user declines, the
                                    // severity drops to 4 and message 400018 is returned instead.
                                    if (GuiUtil.mostrarConfirma("400016", new String[]{getImovel().getMunicipio().getConteudoAtual(1)})) {
                                        RetornoValidacao retorno = new RetornoValidacao(getMensagemValidacao());

                                        return retorno;
                                    }

                                    setSeveridade((byte) 4);
                                    setMensagemValidacao(MensagemUtil.getMensagemComQuebraDeLinha("400018"));

                                    RetornoValidacao retorno = new RetornoValidacao(getMensagemValidacao());

                                    return retorno;
                                }

                                // A municipality listed as under calamity gives severity 4 with
                                // message 400017, without asking the user.
                                setSeveridade((byte) 4);
                                setMensagemValidacao(MensagemUtil.getMensagemComQuebraDeLinha("400017"));

                                RetornoValidacao retorno = new RetornoValidacao(getMensagemValidacao());

                                return retorno;
                            }
                        }
                        return null;
                    }
                });
        // These three validators react to changes in the total area, the municipality and the UF.
        // Each receives this declaration so that it can read the other sections.
        getImovel().getAreaTotal().addValidador(new ValidadorMudancaEnquadramentoAreaTotal("", this));
        getImovel().getMunicipio().addValidador(new ValidadorMudancaEnquadramentoMunicipio("", this));
        getImovel().getUf().addValidador(new ValidadorMudancaEnquadramentoUFMunicipio("", this));
        // Blocking validator with severity 5 that stops the total area from being set below the
        // sum of the expropriated areas. Its popup title is the field's own name.
        getImovel().getAreaTotal().addValidador(new ValidadorImpeditivoDefault(MensagemUtil.getMensagem("900180")) {
            public RetornoValidacao validarImplementado() {
                setTipoExibicao(0);
                setSeveridade((byte) 5);
                List desapropriacoes = getAquisicaoAlienacao().getDesapropriacao().recuperarLista();
                AreaHectares area = new AreaHectares();
                Iterator it = desapropriacoes.iterator();

                // Every expropriation record's area is added up. For example, records of 30 and 25
                // hectares give 55. A proposed total area of 50 is then refused, since 55 > 50,
                // while a proposed total of 55 passes.
                while (it.hasNext()) {
                    InformacaoDesapropriacao des = (InformacaoDesapropriacao) it.next();
                    area.append('+', des.getArea());
                }

                if (area.comparacao(">", (String) getProximoConteudo())) {
                    return new RetornoValidacao(getMensagemValidacao());
                }

                return null;
            }

            public void acaoCancelar() {
            }

            public void acaoOk() {
            }

            public String getTituloPopup() {
                return getInformacao().getNomeCampo();
            }
        });

        // The areas of the unused-area breakdown are registered with the severity-5 area
        // validator. The total unused area also gets a warning when it is inconsistent with the
        // used area and the usable area.
        getAreaNaoUtilizada().getDistribuicaoPelaAR().getDemaisBenfeitorias().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAreaNaoUtilizada().getDistribuicaoPelaAR().getMineracao().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAreaNaoUtilizada().getDistribuicaoPelaAR().getImprestaveis().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAreaNaoUtilizada().getDistribuicaoPelaAR().getInexploradas().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAreaNaoUtilizada().getDistribuicaoPelaAR().getOutras().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAreaNaoUtilizada().getDistribuicaoPelaAR().getAreaNaoUtilizada().addValidador(new ValidadorAreaNaoUtilizada((byte) 2, getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaUtilizadaPelaAR(), getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel(), getAreaNaoUtilizada().getAreaTotalNaoUtilizada()));

        // Each livestock pasture field is held by the same rule that the declared uses must not
        // exceed the usable area.
        getAtividadePecuaria().getAreaServidaPastagem().getPastagemNativa().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadePecuaria().getAreaServidaPastagem().getPastagemPlantada().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadePecuaria().getAreaServidaPastagem().getForrageiraCorte().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadePecuaria().getAreaServidaPastagem().getPastagemEmFormacao().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadePecuaria().getAreaServidaPastagem().getImplantadaObjetoProjetoTecnico().addValidador(new ValidadorAreaAproveitavel((byte) 5));

        // Each of the nine extraction products' areas is also held by the usable-area rule. These
        // are the same nine areas that ValidadorAreaAproveitavel adds together.
        getAtividadeExtrativa().getAcaciaNegra().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadeExtrativa().getBabacu().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadeExtrativa().getBorracha().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadeExtrativa().getCarnauba().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadeExtrativa().getCastanha().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadeExtrativa().getGuarana().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadeExtrativa().getMadeira().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadeExtrativa().getProduto().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));
        getAtividadeExtrativa().getOutros().getArea().addValidador(new ValidadorAreaAproveitavel((byte) 5));

        // The improvement value is checked against the occupied area and the AR's
        // other-improvements area, and the crop value against the area used according to the AR.
        // Both are warnings with severity 2.
        getCalculoImposto().getValorBenfeitorias().addValidador(new ValidadorValorBenfeitorias((byte) 2, getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaOcupada(), getAreaNaoUtilizada().getDistribuicaoPelaAR().getDemaisBenfeitorias()));
        getCalculoImposto().getValorCulturas().addValidador(new ValidadorValorCulturas((byte) 2, getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaUtilizadaPelaAR()));
        // Warns with 110180 when the occupied area exceeds 200,00 hectares and removing it would
        // raise the tax due by more than 30000,00. The area test comes first, so calculaVEL17 only
        // runs, and only changes fields for a moment, for properties above 200 hectares.
        getUtilizacaoImovel().getParamVEL18().addValidador(
                new ValidadorNaoNulo((byte) 2) {
                    public RetornoValidacao validarImplementado() {
                        if (getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaOcupada().comparacao(">", "200,00")) {
                            if (calculaVEL17().comparacao(">", "30000,00")) {
                                return new RetornoValidacao(MensagemUtil.getMensagem("110180"), (byte) 2);
                            }
                        }

                        return null;
                    }
                });
        // Warns with 110190 when the environmental areas are large compared with the total area
        // and clearing them would raise the tax by more than 30000,00. It runs only when a
        // municipality is selected and has a table element.
        getUtilizacaoImovel().getParamVEL19().addValidador(
                new ValidadorNaoNulo((byte) 2) {
                    public RetornoValidacao validarImplementado() {
                        ElementoTabela opcaoMunicipio = getImovel().getMunicipio().getElementoTabela();

                        // somaAreas1 adds up all seven environmental-interest areas. somaAreas2
                        // adds up only reserva legal, reserva particular, interesse ecológico and
                        // servidão florestal.
                        if (opcaoMunicipio != null && !getImovel().getMunicipio().isVazio()) {
                            Valor somaAreas1 = new Valor();
                            somaAreas1.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaPreservacaoPermanente());
                            somaAreas1.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaLegal());
                            somaAreas1.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaParticular());
                            somaAreas1.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaInteresseEcologico());
                            somaAreas1.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaServidaoFlorestal());
                            somaAreas1.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaFlorestasNativas());
                            somaAreas1.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAlagada());

                            Valor somaAreas2 = new Valor();
                            somaAreas2.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaLegal());
                            somaAreas2.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaParticular());
                            somaAreas2.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaInteresseEcologico());
                            somaAreas2.append('+', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaServidaoFlorestal());

                            String percent1 = null;
                            String percent2 = null;

                            // Column 3 of the municipality's table element chooses the limits. The
                            // values "4", "2" and "5" give 80% and 60%, and any other value gives
                            // 50% and 30%.
                            if (opcaoMunicipio.getConteudo(3).equals("4") || opcaoMunicipio.getConteudo(3).equals("2") || opcaoMunicipio.getConteudo(3).equals("5")) {
                                percent1 = "0,8";
                                percent2 = "0,6";
                            } else {
                                percent1 = "0,5";
                                percent2 = "0,3";
                            }

                            // Each limit is the total property area times its percentage. For
                            // example, 1.000 hectares under "4" gives 800 and 600. A seven-area
                            // sum of 850 exceeds 800, so calculaVEL18 is then run to decide the
                            // warning.
                            Valor percentAreaTotal1 = new Valor();
                            percentAreaTotal1.setConteudo(getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTotalImovel().operacao('*', percent1));

                            Valor percentAreaTotal2 = new Valor();
                            percentAreaTotal2.setConteudo(getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTotalImovel().operacao('*', percent2));

                            // The || and && operators short-circuit, so calculaVEL18, which clears
                            // and restores fields, runs only when one of the area limits has
                            // already been exceeded.
                            if ((somaAreas1.comparacao(">", percentAreaTotal1) || somaAreas2.comparacao(">", percentAreaTotal2)) && calculaVEL18().comparacao(">", "30000,00")) {
                                return new RetornoValidacao(MensagemUtil.getMensagem("110190"), (byte) 2);
                            }
                        }

                        return null;
                    }
                });
        // Checks the CAR number against the property location. The first two characters, in upper
        // case, must equal the UF. The next two must equal column 9 of the municipality element,
        // and characters 4 to 8 must equal column 10. An empty CAR is reported only for non-exempt
        // properties.
        getUtilizacaoImovel().getNumeroCAR().addValidador(
                new ValidadorCAR((byte) 2) {
                    public RetornoValidacao validarImplementado() {
                        if (getUtilizacaoImovel().getNumeroCAR().asString() != null && !getUtilizacaoImovel().getNumeroCAR().asString().equals("")) {
                            int tamanhoCARinformado = getUtilizacaoImovel().getNumeroCAR().asString().length();
                            // The length guards keep substring from throwing on short entries. A
                            // CAR with fewer than 2 characters gets an empty prefix and fails the
                            // UF test, and the municipality tests apply only once the number
                            // reaches 4 and 9 characters.
                            String ufUpper = tamanhoCARinformado >= 2 ? getUtilizacaoImovel().getNumeroCAR().asString().substring(0, 2).toUpperCase() : "";

                            if (!ufUpper.equals(getImovel().getUf().getConteudoFormatado())) {
                                return new RetornoValidacao(MensagemUtil.getMensagem("110253"), this.getSeveridade());
                            } else if ((tamanhoCARinformado >= 4) && (getImovel().getMunicipio().getElementoTabela() != null) && (!getUtilizacaoImovel().getNumeroCAR().asString().substring(2, 4).equals(getImovel().getMunicipio().getElementoTabela().getConteudo(9)))) {
                                return new RetornoValidacao(MensagemUtil.getMensagem("110254"), this.getSeveridade());
                            } else if ((tamanhoCARinformado >= 9) && (getImovel().getMunicipio().getElementoTabela() != null) && (!getUtilizacaoImovel().getNumeroCAR().asString().substring(4, 9).equals(getImovel().getMunicipio().getElementoTabela().getConteudo(10)))) {
                                return new RetornoValidacao(MensagemUtil.getMensagem("110255"), this.getSeveridade());
                            }
                        } else if (getImovel().getIsento().getConteudoFormatado().equals(Logico.NAO)) {
                            return new RetornoValidacao(MensagemUtil.getMensagem("219"), this.getSeveridade());
                        }
                        return null;
                    }
                });
        // Warns with 110205 when the declared bare-land value is below 80% of the value computed
        // from municipal data and the tax difference exceeds 5000,00. It runs only with a selected
        // municipality that has a table element.
        getCalculoImposto().getParamVEL20().addValidador(
                new ValidadorNaoNulo((byte) 2) {
                    public RetornoValidacao validarImplementado() {
                        ElementoTabela opcaoMunicipio = getImovel().getMunicipio().getElementoTabela();

                        if (opcaoMunicipio != null && !getImovel().getMunicipio().isVazio()) {

                            // somaProdutos is the area-weighted municipal estimate. calculaVEL20
                            // below calls calculaVTN again, so obterValores runs twice during one
                            // validation.
                            Valor somaProdutos = calculaVTN();

                            Valor vtnCalculado = new Valor();
                            vtnCalculado.setCasasDecimais(4);

                            Valor vtnSistema = new Valor();
                            vtnSistema.setCasasDecimais(4);
                            vtnSistema.setConteudo(somaProdutos);

                            vtnCalculado.setConteudo(getCalculoImposto().getValorTerraNua());

                            // Both values are rounded to two decimals with arredonda(2, 5) before
                            // they are compared. For example, an estimate of 100.000,00 becomes
                            // 80.000,00, and a declared value of 75.000,00 is below it.
                            vtnSistema.append('*', "0.80");
                            vtnSistema.arredonda(2, 5);
                            vtnCalculado.arredonda(2, 5);

                            Valor VEL = calculaVEL20();
                            
                            if(!ConstantesGlobaisITR.FASE.equalsIgnoreCase("Producao")){
                                System.out.println(" ");
                                System.out.println("VTN (L4=L1-L2-L3): "+vtnCalculado.getConteudoFormatado());
                                System.out.println("VTN SIPT (Soma dos Produtos): "+somaProdutos.getConteudoFormatado());
                                System.out.println("VTN SIPT (Soma dos Produtos) * 0,80: "+vtnSistema.getConteudoFormatado());
                                System.out.println(" ");
                                System.out.println("VEL (Valor Esperado do Lançamento): "+VEL.getConteudoFormatado());
                                System.out.println(" ");
                            }

                            // Both conditions must hold. A declared value under 80% of the
                            // estimate with a tax difference of only 4.000,00 gives no warning.
                            if (vtnCalculado.comparacao("<", vtnSistema) && VEL.comparacao(">", "5000,00")) {
                                return new RetornoValidacao(MensagemUtil.getMensagem("110205"), (byte) 2);
                            }
                        }

                        return null;
                    }
                });

        // Applies to exempt properties with reason "C" held in a condominium with a filled
        // co-owner total. The taxpayer's ideal share and then each co-owner's share must each be a
        // small holding for the municipality, or message 110445 is returned.
        getImovel().getAreaTotal().addValidador(
                new ValidadorDefault((byte) 3) {
                    public RetornoValidacao validarImplementado() {
                        if (getImovel().getIsento().formatado().equals(Logico.SIM)) {
                            if (getImovel().getMotivoIsencao().formatado().equals("C")) {
                                if (getImovel().getPertenceCondominio().formatado().equals(Logico.SIM)) {
                                    if (!getDemaisCondominos().getTotalCondominos().isVazio()) {
                                        // The ideal area is total area × participation ÷ 100. For
                                        // example, 300 hectares at a 40% participation gives 120
                                        // hectares, which is passed to pequenaGleba along with the
                                        // municipality's table element.
                                        AreaHectares areaIdeal = new AreaHectares();
                                        areaIdeal.append('+', getImovel().getAreaTotal());
                                        areaIdeal.append('*', getContribuinte().getParticCondominio());
                                        areaIdeal.append('/', "100,0");

                                        if (!getImovel().pequenaGleba(getImovel().getMunicipio().getElementoTabela(), areaIdeal)) {
                                            return new RetornoValidacao(MensagemUtil.getMensagem("110445"));
                                        } else {
                                            // The same AreaHectares is cleared and rebuilt for
                                            // each co-owner's percentage. The first share that
                                            // fails pequenaGleba stops the loop and returns
                                            // 110445.
                                            List<Condomino> condominos = getDemaisCondominos().itens();

                                            for (Condomino condomino : condominos) {
                                                areaIdeal.clear();
                                                areaIdeal.append('+', getImovel().getAreaTotal());
                                                areaIdeal.append('*', condomino.getPercentual());
                                                areaIdeal.append('/', "100,0");

                                                if (!getImovel().pequenaGleba(getImovel().getMunicipio().getElementoTabela(), areaIdeal)) {
                                                    return new RetornoValidacao(MensagemUtil.getMensagem("110445"));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        return null;
                    }
                });
        // Checks the total area against the computed tax rate of the tax calculation, with
        // severity 3.
        getImovel().getAreaTotal().addValidador(
                new ValidadorAliquotaInvalida((byte) 3, getCalculoImposto().getAliquota()));
    }

    /**
     * Registers observers that keep derived fields and enabled states in step with what the user
     * enters, and that trigger recalculation of the tax rate and the taxable bare-land value. Many
     * of them read other sections through the getters when they fire, not when they are
     * registered.
     */
    public void adicionaObservadoresNegocio() {
        // A retificadora value of SIM enables the previous-receipt field and makes it editable.
        // NAO disables it and makes it read-only. Any other value leaves the field as it is.
        getIdentificadorDeclaracao().getRetificadora().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                if (valorNovo.equals(Logico.SIM)) {
                    getIdentificadorDeclaracao().getNumeroReciboDeclaracaoAnterior().setHabilitado(true);
                    getIdentificadorDeclaracao().getNumeroReciboDeclaracaoAnterior().setReadOnly(false);
                } else if (valorNovo.equals(Logico.NAO)) {
                    getIdentificadorDeclaracao().getNumeroReciboDeclaracaoAnterior().setHabilitado(false);
                    getIdentificadorDeclaracao().getNumeroReciboDeclaracaoAnterior().setReadOnly(true);
                }
            }
        });
        // Fires the observer just added so that the receipt field's state matches the retificadora
        // value already loaded, without waiting for the user to change it.
        getIdentificadorDeclaracao().getRetificadora().disparaObservadores();

        // Copies the property's total area into the land-use area distribution, which uses its own
        // total-area field in its calculations.
        getImovel().getAreaTotal().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTotalImovel().setConteudo(getImovel().getAreaTotal());
            }
        });

        // When the property is not exempt, the observers of the distribution's total area are
        // fired again so its derived values are recomputed. In every case the tax rate is
        // recalculated from the degree of use, the total, taxable and usable areas.
        getImovel().getIsento().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                if (getImovel().getIsento().getConteudoFormatado().equals(Logico.NAO)) {
                    getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTotalImovel().disparaObservadores();
                }

                getCalculoImposto().calculaAliquota(getUtilizacaoImovel().getGrauUtilizacao(), getImovel().getAreaTotal(), getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTributavel(), getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel());
            }
        });

        // Once the property is enquadrado, the pasture and extraction-use fields become read-only
        // and disabled. The pasture field is filled by obsAreaPastagens, and the extraction total
        // is used through the livestock and extraction sheets in calculaVTN. When it is not
        // enquadrado, they are editable again.
        Observador obsEnquadramentoPastagemExploracao = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                boolean enquadramento = getImovel().enquadramento();

                utilizacaoImovel.getDistribuicaoAreaUtilizada().getAreaPastagens().setReadOnly(enquadramento);
                utilizacaoImovel.getDistribuicaoAreaUtilizada().getAreaPastagens().setHabilitado(!enquadramento);
                utilizacaoImovel.getDistribuicaoAreaUtilizada().getAreaExploracaoExtrativa().setReadOnly(enquadramento);
                utilizacaoImovel.getDistribuicaoAreaUtilizada().getAreaExploracaoExtrativa().setHabilitado(!enquadramento);
            }
        };

        // The same observer instance is registered on both the municipality and the total area, so
        // the enquadramento is recomputed whenever either of them changes.
        getImovel().getMunicipio().addObservador(obsEnquadramentoPastagemExploracao);
        getImovel().getAreaTotal().addObservador(obsEnquadramentoPastagemExploracao);

        getImovel().getMunicipio().addObservador(new ObservadorIndiceLotacaoPecuaria(getImovel(), getAtividadePecuaria().getAreaServidaPastagem()));

        // Com o imóvel enquadrado, a área de pastagens da área utilizada é a pastagem aceita, em formação e de projeto técnico
        Observador obsAreaPastagens = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                if (getImovel().enquadramento()) {
                    utilizacaoImovel.getDistribuicaoAreaUtilizada().getAreaPastagens().setConteudo(AreaHectares.soma(getAtividadePecuaria().getAreaServidaPastagem().getPastagemDeclarada(),
                            getAtividadePecuaria().getAreaServidaPastagem().getPastagemEmFormacao(), getAtividadePecuaria().getAreaServidaPastagem().getImplantadaObjetoProjetoTecnico()));
                }
            }
        };

        // The pasture observer listens to all three of its inputs, so the pasture total of the
        // used area stays equal to their sum after any one of them is edited.
        getAtividadePecuaria().getAreaServidaPastagem().getPastagemDeclarada().addObservador(obsAreaPastagens);
        getAtividadePecuaria().getAreaServidaPastagem().getPastagemEmFormacao().addObservador(obsAreaPastagens);
        getAtividadePecuaria().getAreaServidaPastagem().getImplantadaObjetoProjetoTecnico().addObservador(obsAreaPastagens);
        // Recalculates the tax rate when the degree of use changes. The observer switches itself
        // off with setAtivo(false) for the recalculation and back on afterwards, which keeps it
        // from running again from within its own recalculation.
        getUtilizacaoImovel().getGrauUtilizacao().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                setAtivo(false);
                getCalculoImposto().calculaAliquota(getUtilizacaoImovel().getGrauUtilizacao(),getImovel().getAreaTotal(), 
                getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTributavel(), 
                getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel());
                setAtivo(true);
            }
        });
        // A change in the usable area recalculates the taxable bare-land value from the
        // distribution's total and taxable areas. The observer is switched off while the
        // recalculation runs.
        getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                setAtivo(false);
                getCalculoImposto().calculaValorTerraNuaTributavel(getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTotalImovel(), getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTributavel());
                setAtivo(true);
            }
        });
        // The declared bare-land value sets off the same taxable-value recalculation as the usable
        // area, with the same setAtivo guard around it.
        getCalculoImposto().getValorTerraNua().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                setAtivo(false);
                getCalculoImposto().calculaValorTerraNuaTributavel(getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTotalImovel(), getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTributavel());
                setAtivo(true);
            }
        });

        // Each of the nine products' areas gets its own CalculaAreaExploracaoExtrativa instance
        // bound to this declaration.
        getAtividadeExtrativa().getAcaciaNegra().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getBabacu().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getBorracha().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getCarnauba().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getCastanha().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getGuarana().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getMadeira().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getProduto().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getOutros().getArea().addObservador(new CalculaAreaExploracaoExtrativa(this));
        // Quantity produced is observed for seven products. Produto and Outros have only their
        // areas observed.
        getAtividadeExtrativa().getAcaciaNegra().getQtdProduzida().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getBabacu().getQtdProduzida().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getBorracha().getQtdProduzida().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getCarnauba().getQtdProduzida().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getCastanha().getQtdProduzida().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getGuarana().getQtdProduzida().addObservador(new CalculaAreaExploracaoExtrativa(this));
        getAtividadeExtrativa().getMadeira().getQtdProduzida().addObservador(new CalculaAreaExploracaoExtrativa(this));

        // One shared instance recomputes the filing obligation. It is registered on every field
        // that obrigadoDeclarar reads: retificadora, isento, reason, condominium flag, total area,
        // taxpayer NI and co-owner total.
        Observador observadorObrigatoriedadeDeclarar = new ObservadorObrigatoriedadeDeclarar();

        getIdentificadorDeclaracao().getRetificadora().addObservador(observadorObrigatoriedadeDeclarar);
        getImovel().getIsento().addObservador(observadorObrigatoriedadeDeclarar);
        getImovel().getMotivoIsencao().addObservador(observadorObrigatoriedadeDeclarar);
        getImovel().getPertenceCondominio().addObservador(observadorObrigatoriedadeDeclarar);
        getImovel().getAreaTotal().addObservador(observadorObrigatoriedadeDeclarar);
        getContribuinte().getNi().addObservador(observadorObrigatoriedadeDeclarar);
        getDemaisCondominos().getTotalCondominos().addObservador(observadorObrigatoriedadeDeclarar);

        // Adding a co-owner re-evaluates the obligation and also attaches the shared observer to
        // the new co-owner's NI, since obrigadoDeclarar validates each co-owner NI.
        getDemaisCondominos().addObservador("ObjetoInserido", observadorObrigatoriedadeDeclarar);
        getDemaisCondominos().addObservador("ObjetoInserido", new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                Condomino cond = (Condomino) valorNovo;

                cond.getNi().addObservador(observadorObrigatoriedadeDeclarar);
            }
        });

        // Removing a co-owner re-evaluates the obligation and detaches, by class, every
        // ObservadorObrigatoriedadeDeclarar from the removed co-owner's NI. A
        // ClassNotFoundException is only printed.
        getDemaisCondominos().addObservador("ObjetoRemovido", observadorObrigatoriedadeDeclarar);
        getDemaisCondominos().addObservador("ObjetoRemovido", new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                Condomino cond = (Condomino) valorNovo;

                try {
                    cond.getNi().removeObservadores(new Class[]{ObservadorObrigatoriedadeDeclarar.class});
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Estimates the property's bare-land value as the sum of 27 products, each a per-hectare
     * municipal value V1 to V4 times one declared area. Where a rule says to use the lowest rate,
     * it takes the smallest positive value among the listed ones. Products that are not set in the
     * branches below stay at their initial Valor.
     */
    public Valor calculaVTN() {
        // obterValores has already divided V1 to V4 by 100, so the products below use the scaled
        // values.
        VTN vtn = obterValores();
        Valor V1 = vtn.getValor1();
        Valor V2 = vtn.getValor2();
        Valor V3 = vtn.getValor3();
        Valor V4 = vtn.getValor4();
        
        if(!ConstantesGlobaisITR.FASE.equalsIgnoreCase("Producao")){
            System.out.println(" ");
            System.out.println("=================================== ");
            System.out.println("Valores de VTN para o municipio:");

            System.out.println("V1: "+V1.formatado());
            System.out.println("V2: "+V2.formatado());
            System.out.println("V3: "+V3.formatado());
            System.out.println("V4: "+V4.formatado());
            
            System.out.println("=================================== ");
            System.out.println(" ");
        }

        // Every product keeps 4 decimal places, so the precision of the scaled per-hectare values
        // is kept until the final sum.
        Valor P1 = new Valor();
        Valor P2 = new Valor();
        Valor P3 = new Valor();
        Valor P4 = new Valor();
        Valor P5 = new Valor();
        Valor P6 = new Valor();
        Valor P7 = new Valor();
        Valor P8 = new Valor();
        Valor P9 = new Valor();
        Valor P10 = new Valor();
        Valor P11 = new Valor();
        Valor P12 = new Valor();
        Valor P13 = new Valor();
        Valor P14 = new Valor();
        Valor P15 = new Valor();
        Valor P16 = new Valor();
        Valor P17 = new Valor();
        Valor P18 = new Valor();
        Valor P19 = new Valor();
        Valor P20 = new Valor();
        Valor P21 = new Valor();
        Valor P22 = new Valor();
        Valor P23 = new Valor();
        Valor P24 = new Valor();
        Valor P25 = new Valor();
        Valor P26 = new Valor();
        Valor P27 = new Valor();

        P1.setCasasDecimais(4); 
        P2.setCasasDecimais(4); 
        P3.setCasasDecimais(4); 
        P4.setCasasDecimais(4); 
        P5.setCasasDecimais(4); 
        P6.setCasasDecimais(4); 
        P7.setCasasDecimais(4); 
        P8.setCasasDecimais(4); 
        P9.setCasasDecimais(4); 
        P10.setCasasDecimais(4); 
        P11.setCasasDecimais(4); 
        P12.setCasasDecimais(4); 
        P13.setCasasDecimais(4); 
        P14.setCasasDecimais(4); 
        P15.setCasasDecimais(4); 
        P16.setCasasDecimais(4); 
        P17.setCasasDecimais(4); 
        P18.setCasasDecimais(4); 
        P19.setCasasDecimais(4); 
        P20.setCasasDecimais(4); 
        P21.setCasasDecimais(4); 
        P22.setCasasDecimais(4); 
        P23.setCasasDecimais(4); 
        P24.setCasasDecimais(4); 
        P25.setCasasDecimais(4); 
        P26.setCasasDecimais(4); 
        P27.setCasasDecimais(4);
        
        // The six protected-area products use V4. Flooded and occupied land use the smallest
        // positive of V1 to V4. For example, 10 hectares of preservation area with V4 at 50,00
        // gives P1 = 500,00.
        P1.setConteudo(V4.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaPreservacaoPermanente()));
        P2.setConteudo(V4.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaLegal()));
        P3.setConteudo(V4.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaReservaParticular()));
        P4.setConteudo(V4.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaInteresseEcologico()));
        P5.setConteudo(V4.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaServidaoFlorestal()));
        P6.setConteudo(V4.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaFlorestasNativas()));
        P7.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAlagada()));
        P8.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaOcupada()));
        // Crop and fallow land use V1, and reforestation uses V3.
        P9.setConteudo(V1.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaProdutosVegetais()));
        P10.setConteudo(V1.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaEmDescanso()));
        P11.setConteudo(V3.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaReflorestamento()));

        // When the livestock sheet is not enabled, the whole pasture area is priced at the smaller
        // positive of V2 and V3. When it is enabled, P13 to P17 price each kind of pasture
        // separately instead, so only one of the two paths adds to the sum.
        if (!ControladorGui.getJanelaPrincipal().getFichaAtividadePecuariaHabilitada()) {
            P12.setConteudo(menorEntreV2V3(V2, V3).operacao('*', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaPastagens()));
        } else {
            P13.setConteudo(V3.operacao('*', getAtividadePecuaria().getAreaServidaPastagem().getPastagemNativa()));
            P14.setConteudo(V2.operacao('*', getAtividadePecuaria().getAreaServidaPastagem().getPastagemPlantada()));
            P15.setConteudo(V1.operacao('*', getAtividadePecuaria().getAreaServidaPastagem().getForrageiraCorte()));
            P16.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getAtividadePecuaria().getAreaServidaPastagem().getPastagemEmFormacao()));
            P17.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getAtividadePecuaria().getAreaServidaPastagem().getImplantadaObjetoProjetoTecnico()));
        }

        // In the same way, extraction is priced either as the single used-area field (P18) or,
        // when the extraction sheet is enabled, as the sheet's extraction area plus the total
        // rejected area (P19 and P20), all at V3.
        if (!ControladorGui.getJanelaPrincipal().getFichaAtividadeExtrativaHabilitada()) {
            P18.setConteudo(V3.operacao('*', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaExploracaoExtrativa()));
        } else {
            P19.setConteudo(V3.operacao('*', getAtividadeExtrativa().getAreaExploracaoExtrativa()));
            P20.setConteudo(V3.operacao('*', getAreaNaoUtilizada().getAreasNaoAceitas().getAreaTotalNaoAceita()));
        }

        // Poultry-farming land and the five unused-area categories use the smallest positive of
        // all four values. Crop-failure land uses the smallest positive of V1 to V3 only.
        P21.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaAtividadeGranjeira()));
        P22.setConteudo(menorEntreV1V2V3(V1, V2, V3).operacao('*', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaFrustracaoSafra()));
        P23.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getAreaNaoUtilizada().getDistribuicaoPelaAR().getDemaisBenfeitorias()));
        P24.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getAreaNaoUtilizada().getDistribuicaoPelaAR().getMineracao()));
        P25.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getAreaNaoUtilizada().getDistribuicaoPelaAR().getImprestaveis()));
        P26.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getAreaNaoUtilizada().getDistribuicaoPelaAR().getInexploradas()));
        P27.setConteudo(menorEntreV1V2V3V4(V1, V2, V3, V4).operacao('*', getAreaNaoUtilizada().getDistribuicaoPelaAR().getOutras()));

        // The products are added through their formatted text, so each term enters the sum exactly
        // as formatted with 4 decimal places.
        Valor somaProdutos = new Valor();
        somaProdutos.append('+', P1.getConteudoFormatado());
        somaProdutos.append('+', P2.getConteudoFormatado());
        somaProdutos.append('+', P3.getConteudoFormatado());
        somaProdutos.append('+', P4.getConteudoFormatado());
        somaProdutos.append('+', P5.getConteudoFormatado());
        somaProdutos.append('+', P6.getConteudoFormatado());
        somaProdutos.append('+', P7.getConteudoFormatado());
        somaProdutos.append('+', P8.getConteudoFormatado());
        somaProdutos.append('+', P9.getConteudoFormatado());
        somaProdutos.append('+', P10.getConteudoFormatado());
        somaProdutos.append('+', P11.getConteudoFormatado());
        somaProdutos.append('+', P12.getConteudoFormatado());
        somaProdutos.append('+', P13.getConteudoFormatado());
        somaProdutos.append('+', P14.getConteudoFormatado());
        somaProdutos.append('+', P15.getConteudoFormatado());
        somaProdutos.append('+', P16.getConteudoFormatado());
        somaProdutos.append('+', P17.getConteudoFormatado());
        somaProdutos.append('+', P18.getConteudoFormatado());
        somaProdutos.append('+', P19.getConteudoFormatado());
        somaProdutos.append('+', P20.getConteudoFormatado());
        somaProdutos.append('+', P21.getConteudoFormatado());
        somaProdutos.append('+', P22.getConteudoFormatado());
        somaProdutos.append('+', P23.getConteudoFormatado());
        somaProdutos.append('+', P24.getConteudoFormatado());
        somaProdutos.append('+', P25.getConteudoFormatado());
        somaProdutos.append('+', P26.getConteudoFormatado());
        somaProdutos.append('+', P27.getConteudoFormatado());
        
        return somaProdutos;
    }

    // Obtém os VTNs pelo serviço ou, se indisponíveis, da tabela interna do município
    private VTN obterValores() {
        // Fetches the four per-hectare values V1 to V4 for the property's municipality. The lookup
        // goes to BarramentoUtil when ConstantesGlobaisITR.VTN_SIPT_WEB is set. When the lookup is
        // switched off or returns null, the values come from columns 5 to 8 of the municipality's
        // table element. That fallback needs a selected municipality, since the table element is
        // dereferenced.
        String codMunicipio = this.getImovel().getMunicipio().naoFormatado();
        // The lookup asks for the year before the current exercise. Exercise N queries N minus 1.
        // Integer.valueOf throws NumberFormatException if EXERCICIO is not numeric.
        int exercicio = Integer.valueOf(ConstantesGlobais.EXERCICIO).intValue() - 1;
        VTN vtn = null;

        if (ConstantesGlobaisITR.VTN_SIPT_WEB) {
            vtn = BarramentoUtil.consultarVTNs(codMunicipio, String.valueOf(exercicio));
        }

        // The fallback builds a fresh VTN with 4 decimals on each value before loading the table
        // columns, matching the precision of the products computed in calculaVTN.
        if (vtn == null) {
            System.out.println("VTNs serão recuperados da tabela interna.");
            vtn = new VTN();
            vtn.getValor1().setCasasDecimais(4);
            vtn.getValor2().setCasasDecimais(4);
            vtn.getValor3().setCasasDecimais(4);
            vtn.getValor4().setCasasDecimais(4);
            vtn.getValor1().setConteudo(this.getImovel().getMunicipio().getElementoTabela().
                    getConteudo(5));
            vtn.getValor2().setConteudo(this.getImovel().getMunicipio().getElementoTabela().
                    getConteudo(6));
            vtn.getValor3().setConteudo(this.getImovel().getMunicipio().getElementoTabela().
                    getConteudo(7));
            vtn.getValor4().setConteudo(this.getImovel().getMunicipio().getElementoTabela().
                    getConteudo(8));
        }

        // Both sources are divided by 100 here, so they must supply values on the same scale. For
        // example, a stored 250000 becomes 2500 before it is multiplied by any area.
        vtn.getValor1().setConteudo(vtn.getValor1().operacao('/', "100"));
        vtn.getValor2().setConteudo(vtn.getValor2().operacao('/', "100"));
        vtn.getValor3().setConteudo(vtn.getValor3().operacao('/', "100"));
        vtn.getValor4().setConteudo(vtn.getValor4().operacao('/', "100"));

        return vtn;
    }

    /**
     * Returns the smallest of V1 to V4 that is greater than zero, or zero when none is.
     * 99999999999 serves as a sentinel, and values that are zero or negative are skipped. For
     * example, with V1 = 0, V2 = 500, V3 = 300 and V4 = 0, the sentinel is first beaten by 300,
     * 500 is not smaller, and V1 is skipped, so the result is 300.
     */
    protected Valor menorEntreV1V2V3V4(Valor V1, Valor V2, Valor V3, Valor V4) {
        Valor menor = new Valor();

        if (V4.comparacao(">", "0")) {
            // Assigns the argument object itself, not a copy, so the returned Valor may be one of
            // the caller's inputs. Callers in this class only apply operacao to it and never set
            // its content.
            menor = V4;
        } else {
            menor.setConteudo("99999999999");
        }

        if (V3.comparacao(">", "0")) {
            if (V3.comparacao("<", menor)) {
                menor = V3;
            }
        }

        if (V2.comparacao(">", "0")) {
            if (V2.comparacao("<", menor)) {
                menor = V2;
            }
        }

        if (V1.comparacao(">", "0")) {
            if (V1.comparacao("<", menor)) {
                menor = V1;
            }
        }

        // The result can still equal the sentinel only if no input was positive. It is then
        // replaced with 0, so the products priced at this rate add nothing.
        if (menor.comparacao("=", "99999999999")) {
            menor.setConteudo("0");
        }

        return menor;
    }

    /**
     * Same minimum-positive rule over V1 to V3 only, used for crop-failure land. For example, V1 =
     * 400, V2 = 0 and V3 = 600 gives 400.
     */
    protected Valor menorEntreV1V2V3(Valor V1, Valor V2, Valor V3) {
        Valor menor = new Valor();

        if (V3.comparacao(">", "0")) {
            menor = V3;
        } else {
            menor.setConteudo("99999999999");
        }

        if (V2.comparacao(">", "0")) {
            if (V2.comparacao("<", menor)) {
                menor = V2;
            }
        }

        if (V1.comparacao(">", "0")) {
            if (V1.comparacao("<", menor)) {
                menor = V1;
            }
        }

        if (menor.comparacao("=", "99999999999")) {
            menor.setConteudo("0");
        }

        return menor;
    }

    /**
     * Minimum-positive rule over V2 and V3, used for pasture when the livestock sheet is off. If
     * both are zero or negative the result is 0.
     */
    protected Valor menorEntreV2V3(Valor V2, Valor V3) {
        Valor menor = new Valor();

        if (V3.comparacao(">", "0")) {
            menor = V3;
        } else {
            menor.setConteudo("99999999999");
        }

        if (V2.comparacao(">", "0")) {
            if (V2.comparacao("<", menor)) {
                menor = V2;
            }
        }

        if (menor.comparacao("=", "99999999999")) {
            menor.setConteudo("0");
        }

        return menor;
    }

    /**
     * Shared observer that recomputes obrigadoDeclarar on any change to its inputs and passes the
     * result, together with the isento field, to the single PainelAuxiliarObrigatoriedade
     * instance. Removal from co-owner NIs matches on this class.
     */
    public class ObservadorObrigatoriedadeDeclarar extends Observador {
        public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
            PainelAuxiliarObrigatoriedade.getInstance().setObrigatoriedade(obrigadoDeclarar(),
                    getImovel().getIsento());
        }
    }

    public IdentificadorDeclaracaoXML getIdentificador() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Blocking validator for an area field. It places the proposed value in the field for a moment
     * and checks that the declared uses still fit inside the usable area. Severity 5 rolls back a
     * breach and severity 4 leaves it for the popup buttons. A confirmed popup wipes the area
     * sections and a cancelled one restores the previous value.
     */
    class ValidadorAreaAproveitavel extends ValidadorImpeditivoDefault {
        /**
         * ultimoValor holds the field's content before the proposed change and proxValor holds the
         * proposed content. Each run overwrites them, and acaoCancelar reads ultimoValor.
         */
        private String ultimoValor = null;
        private String proxValor = null;
        private boolean areaMaior50;

        /**
         * Passes an empty message to the base class, because validarImplementado sets the message
         * for whichever check fails.
         */
        public ValidadorAreaAproveitavel(byte severidade) {
            super("");
            setTipoExibicao(0);
            this.setSeveridade(severidade);
        }

        /**
         * For exempt properties, the proposed value is written and then restored without any
         * check. For other properties, the comparison depends on the enquadramento. When
         * enquadrado, it adds the livestock, extraction, unused and used areas. Otherwise it adds
         * the used and unused areas according to the AR. The sum must not exceed the usable area.
         */
        public RetornoValidacao validarImplementado() {
            // Aplica temporariamente o novo conteúdo para somar as áreas
            this.ultimoValor = getInformacao().getConteudoFormatado();
            this.proxValor = (String) getProximoConteudo();
            // Writing the proposed content into the field is what lets the sums below include it.
            // Every path that passes must put ultimoValor back, or the field keeps a value that
            // was never confirmed.
            getInformacao().setConteudo(proxValor);

            if (!ITRFacade.getDeclaracaoEmMemoria().getImovel().getIsento().asString().equals(Logico.SIM)) {
                AreaHectares areaAtividadePecuaria = new AreaHectares();
                AreaHectares areaAtividadeExtrativa = new AreaHectares();
                AreaHectares areaNaoUtilizada = new AreaHectares();
                AreaHectares areaUtilizada = new AreaHectares();
                AreaHectares areaSomada = new AreaHectares();

                // The livestock part counts declared pasture, pasture in formation and pasture
                // under a technical project. The used part counts five fields and leaves out
                // pasture and extraction, which are already covered by the livestock and
                // extraction sums.
                areaAtividadePecuaria.clear();
                areaAtividadePecuaria.append('+', getAtividadePecuaria().getAreaServidaPastagem().getPastagemDeclarada());
                areaAtividadePecuaria.append('+', getAtividadePecuaria().getAreaServidaPastagem().getPastagemEmFormacao());
                areaAtividadePecuaria.append('+', getAtividadePecuaria().getAreaServidaPastagem().getImplantadaObjetoProjetoTecnico());
                areaAtividadeExtrativa.clear();
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getAcaciaNegra().getArea());
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getBabacu().getArea());
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getBorracha().getArea());
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getCarnauba().getArea());
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getCastanha().getArea());
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getGuarana().getArea());
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getMadeira().getArea());
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getProduto().getArea());
                areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getOutros().getArea());
                areaNaoUtilizada.clear();
                areaNaoUtilizada.append('+', getAreaNaoUtilizada().getDistribuicaoPelaAR().getAreaNaoUtilizada());
                areaUtilizada.clear();
                areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaProdutosVegetais());
                areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaEmDescanso());
                areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaReflorestamento());
                areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaAtividadeGranjeira());
                areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaFrustracaoSafra());

                if (getImovel().enquadramento()) {
                    areaSomada.clear();
                    areaSomada.append('+', areaAtividadePecuaria);
                    areaSomada.append('+', areaAtividadeExtrativa);
                    areaSomada.append('+', areaNaoUtilizada);
                    areaSomada.append('+', areaUtilizada);

                    // When enquadrado, the four sums must not exceed the usable area. For example,
                    // with a usable area of 100, livestock 40, extraction 0, unused 10 and used
                    // 60, the total is 110 and the change is refused.
                    if (areaSomada.comparacao(">", getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel())) {

                        // When the edited field belongs to DistribuicaoAreaUtilizada and the
                        // unused, livestock and extraction sums are all zero, the breach comes
                        // from the used area alone. Message 35 is shown instead and the previous
                        // value is restored.
                        if (getInformacao().getOwner().getClass().equals(DistribuicaoAreaUtilizada.class) && areaNaoUtilizada.getConteudoAbsoluto().longValue() == 0L && areaAtividadePecuaria.getConteudoAbsoluto().longValue() == 0L && areaAtividadeExtrativa.getConteudoAbsoluto().longValue() == 0L) {
                            RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagemComQuebraDeLinha("35"));
                            setMensagemValidacao(retorno.getMensagemValidacao());
                            getInformacao().setConteudo(this.ultimoValor);
                            return retorno;
                        }

                        // With severity 4, the breach returns message 24 and leaves the proposed
                        // value in the field. acaoOk or acaoCancelar then settles it.
                        if (getSeveridade() == 4) {
                            RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagemComQuebraDeLinha("24"));
                            setMensagemValidacao(retorno.getMensagemValidacao());

                            return retorno;
                        }

                        // With severity 5, the breach returns message 25 and rolls the field back
                        // at once.
                        RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagemComQuebraDeLinha("25"));
                        setMensagemValidacao(retorno.getMensagemValidacao());
                        getInformacao().setConteudo(this.ultimoValor);
                        return retorno;
                    }
                } else {
                    // When not enquadrado, only the area used according to the AR and the unused
                    // area are added up, and the total is compared with the usable area. The
                    // messages are 29 and 30 in place of 24 and 25.
                    areaSomada.clear();
                    areaSomada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaUtilizadaPelaAR());
                    areaSomada.append('+', getAreaNaoUtilizada().getDistribuicaoPelaAR().getAreaNaoUtilizada());

                    if (areaSomada.comparacao(">", getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel())) {

                        if (getInformacao().getOwner().getClass().equals(DistribuicaoAreaUtilizada.class) && areaNaoUtilizada.getConteudoAbsoluto().longValue() == 0L && areaAtividadePecuaria.getConteudoAbsoluto().longValue() == 0L && areaAtividadeExtrativa.getConteudoAbsoluto().longValue() == 0L) {
                            RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagemComQuebraDeLinha("35"));
                            setMensagemValidacao(retorno.getMensagemValidacao());
                            getInformacao().setConteudo(this.ultimoValor);
                            return retorno;
                        }

                        if (getSeveridade() == 4) {
                            RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagemComQuebraDeLinha("29"));
                            setMensagemValidacao(retorno.getMensagemValidacao());

                            return retorno;
                        }

                        RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagemComQuebraDeLinha("30"));
                        setMensagemValidacao(retorno.getMensagemValidacao());
                        getInformacao().setConteudo(this.ultimoValor);
                        return retorno;
                    }
                }

                // No breach. The previous content goes back, so validating never leaves the
                // proposed value in the field on this path.
                getInformacao().setConteudo(this.ultimoValor);
            } else {
                getInformacao().setConteudo(this.ultimoValor);
            }

            return null;
        }

        /**
         * Accepting the severity-4 popup wipes the extraction and livestock sheets and the
         * rejected-area fields, and sets the property, used-area and AR distributions to zero, so
         * the new value starts from empty area sections.
         */
        public void acaoOk() {
            getAtividadeExtrativa().limpaValoresPreenchidos();
            getAtividadePecuaria().limpaValoresPreenchidos();
            getAreaNaoUtilizada().getAreasNaoAceitas().getAreaExploracaoExtrativa().clear();
            getAreaNaoUtilizada().getAreasNaoAceitas().getAreaPastagem().clear();

            getUtilizacaoImovel().getDistribuicaoAreaImovel().zeraValores();
            getUtilizacaoImovel().getDistribuicaoAreaUtilizada().zeraValores();
            getAreaNaoUtilizada().getDistribuicaoPelaAR().zeraValores();
        }

        /**
         * Cancelling restores the content saved before the proposed value was applied.
         */
        public void acaoCancelar() {
            getInformacao().setConteudo(this.ultimoValor);
        }

        public String getTituloPopup() {
            return getInformacao().getNomeCampo();
        }
    }

    /**
     * Warning with severity 2, the reverse of the check above. It reports when the declared uses
     * add up to less than the usable area, with 400025 when enquadrado and 400030 otherwise.
     * Exempt properties are skipped.
     */
    class ValidadorAreaAproveitavelInferior extends ValidadorDefault {
        private String campo;

        public ValidadorAreaAproveitavelInferior(byte severidade) {
            super(severidade);
            setSeveridade(severidade);
        }

        public RetornoValidacao validarImplementado() {
            if (!ITRFacade.getDeclaracaoEmMemoria().getImovel().getIsento().asString().equals(Logico.SIM)) {
                AreaHectares areaAtividadePecuaria = new AreaHectares();
                AreaHectares areaAtividadeExtrativa = new AreaHectares();
                AreaHectares areaNaoUtilizada = new AreaHectares();
                AreaHectares areaUtilizada = new AreaHectares();

                AreaHectares areaSomada = new AreaHectares();
                // Saves the field's formatted content, which is written back with setConteudo
                // whenever the method returns a result.
                String ultimoValor = getInformacao().getConteudoFormatado();

                if (getImovel().enquadramento()) {
                    areaAtividadePecuaria.clear();
                    areaAtividadePecuaria.append('+', getAtividadePecuaria().getAreaServidaPastagem().getPastagemDeclarada());
                    areaAtividadePecuaria.append('+', getAtividadePecuaria().getAreaServidaPastagem().getPastagemEmFormacao());
                    areaAtividadePecuaria.append('+', getAtividadePecuaria().getAreaServidaPastagem().getImplantadaObjetoProjetoTecnico());
                    areaAtividadeExtrativa.clear();
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getAcaciaNegra().getArea());
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getBabacu().getArea());
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getBorracha().getArea());
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getCarnauba().getArea());
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getCastanha().getArea());
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getGuarana().getArea());
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getMadeira().getArea());
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getProduto().getArea());
                    areaAtividadeExtrativa.append('+', getAtividadeExtrativa().getOutros().getArea());
                    areaNaoUtilizada.clear();
                    areaNaoUtilizada.append('+', getAreaNaoUtilizada().getDistribuicaoPelaAR().getAreaNaoUtilizada());
                    areaUtilizada.clear();
                    areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaProdutosVegetais());
                    areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaEmDescanso());
                    areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaReflorestamento());
                    areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaAtividadeGranjeira());
                    areaUtilizada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaFrustracaoSafra());
                    areaSomada.clear();
                    areaSomada.append('+', areaAtividadePecuaria);
                    areaSomada.append('+', areaAtividadeExtrativa);
                    areaSomada.append('+', areaNaoUtilizada);
                    areaSomada.append('+', areaUtilizada);

                    // Uses the same four-part sum as ValidadorAreaAproveitavel. For example, a
                    // usable area of 100 against a sum of 90 gives the warning, while a sum of
                    // exactly 100 does not.
                    if (areaSomada.comparacao("<", getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel())) {
                        RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagem("400025"));
                        setSeveridade((byte) 2);
                        setMensagemValidacao(retorno.getMensagemValidacao());
                        getInformacao().setConteudo(ultimoValor);
                        return retorno;
                    }

                } else {
                    areaSomada.clear();
                    areaSomada.append('+', getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaUtilizadaPelaAR());
                    areaSomada.append('+', getAreaNaoUtilizada().getDistribuicaoPelaAR().getAreaNaoUtilizada());

                    // The non-enquadrado branch also requires isento to be NAO. The enquadrado
                    // branch relies only on the outer check that isento is not SIM.
                    if ((ITRFacade.getDeclaracaoEmMemoria().getImovel().getIsento().getConteudoFormatado().equals(Logico.NAO)) &&
                            (areaSomada.comparacao("<", getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaAproveitavel()))) {
                        RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagem("400030"));
                        setSeveridade((byte) 2);
                        setMensagemValidacao(retorno.getMensagemValidacao());
                        getInformacao().setConteudo(ultimoValor);
                        return retorno;
                    }
                }

                getInformacao().setConteudo(ultimoValor);
            }

            return null;
        }
    }

    /**
     * Warning validator for an empty area field. It reports 400019 when the property is not
     * exempt, the field is empty and the given unused area is smaller than the given usable area.
     * For example, unused 20 against usable 100 with an empty field triggers it.
     */
    class ValidadorAreaUtilizadaZero extends ValidadorNaoNulo {
        AreaHectares areaNaoUtilizada;
        AreaHectares areaAproveitavel;

        public ValidadorAreaUtilizadaZero(byte severidade, AreaHectares pAreaNaoUtilizada, AreaHectares pAreaAproveitavel) {
            super(severidade);
            this.areaNaoUtilizada = pAreaNaoUtilizada;
            this.areaAproveitavel = pAreaAproveitavel;
        }

        /**
         * Overload that also takes an Informacao and hands the other three arguments to the
         * constructor with three parameters.
         */
        public ValidadorAreaUtilizadaZero(byte severidade, AreaHectares pAreaNaoUtilizada, AreaHectares pAreaAproveitavel,
                                          Informacao informacaoFoco) {
            this(severidade, pAreaNaoUtilizada, pAreaAproveitavel);
        }

        public RetornoValidacao validarImplementado() {
            if (ITRFacade.getDeclaracaoEmMemoria().getImovel().getIsento().getConteudoFormatado().equals(Logico.NAO) && areaNaoUtilizada.comparacao("<", areaAproveitavel) && getInformacao().isVazio()) {
                RetornoValidacao retorno = new RetornoValidacao(MensagemUtil.getMensagem("400019"));
                return retorno;
            }

            return null;
        }
    }

    public AquisicaoAlienacao getAquisicaoAlienacao() {
        return aquisicaoAlienacao;
    }

    /**
     * The setters only swap the reference. Validators and observers were registered in the
     * constructor on the instances that existed then, and these setters do not register them again
     * on the new object.
     */
    public void setAquisicaoAlienacao(AquisicaoAlienacao aAquisicaoAlienacao) {
        this.aquisicaoAlienacao = aAquisicaoAlienacao;
    }

    public Imovel getImovel() {
        return imovel;
    }

    public AreaNaoUtilizada getAreaNaoUtilizada() {
        return areaNaoUtilizada;
    }

    public void setAreaNaoUtilizada(AreaNaoUtilizada aAreaNaoUtilizada) {
        this.areaNaoUtilizada = aAreaNaoUtilizada;
    }

    public AtividadeExtrativa getAtividadeExtrativa() {
        return atividadeExtrativa;
    }

    public void setAtividadeExtrativa(AtividadeExtrativa aAtividadeExtrativa) {
        this.atividadeExtrativa = aAtividadeExtrativa;
    }

    public AtividadePecuaria getAtividadePecuaria() {
        return atividadePecuaria;
    }

    public void setAtividadePecuaria(AtividadePecuaria aAtividadePecuaria) {
        this.atividadePecuaria = aAtividadePecuaria;
    }

    public CalculoImposto getCalculoImposto() {
        return calculoImposto;
    }

    public void setCalculoImposto(CalculoImposto aCalculoImposto) {
        this.calculoImposto = aCalculoImposto;
    }

    public Contribuinte getContribuinte() {
        return contribuinte;
    }

    public void setContribuinte(Contribuinte aContribuinte) {
        this.contribuinte = aContribuinte;
    }

    public DemaisCondominos getDemaisCondominos() {
        return demaisCondominos;
    }

    public void setDemaisCondominos(DemaisCondominos aDemaisCondominos) {
        this.demaisCondominos = aDemaisCondominos;
    }

    public UtilizacaoImovel getUtilizacaoImovel() {
        return utilizacaoImovel;
    }

    public void setUtilizacaoImovel(UtilizacaoImovel aUtilizacaoImovel) {
        this.utilizacaoImovel = aUtilizacaoImovel;
    }

    public Alfa getExercicioDeclaracao() {
        return exercicioDeclaracao;
    }

    public Alfa getCodigoBarrasDarf() {
        return codigoBarrasDarf;
    }

    /**
     * Returns the identifier given to the constructor, which is the one the property, taxpayer and
     * acquisition sections were built with.
     */
    public IdentificadorDeclaracao getIdentificadorDeclaracao() {
        return identificadorDeclaracao;
    }

    /**
     * Date and time field owned by this declaration, named "dataHoraSalvamento".
     */
    public DataHora getDataHoraSalvamento() {
        return dataHoraSalvamento;
    }
}
