/*
 * Builds the simplified-add control for an object field: it creates the component and its group,
 * applies the mask, copies the buttons, dynamic URL, display method and form field list from
 * @Objeto, turns on automatic persist and remove, then adds the component to the group and returns
 * the group markup.
 */
package dinamico;

import dao.DinamicoDao;

import dinamico.service.CampoDinamicoCreatorService;

import exception.ReflectionException;

public class CampoDinamicoAdicaoSimplificadaCreator extends CampoDinamicoCreatorService implements CampoDinamicoCreator {

	public CampoDinamicoAdicaoSimplificadaCreator(DinamicoDao dinamicoDao) {
		super(dinamicoDao);
	}

	@Override
	public String create(CampoDinamico campo) throws ReflectionException {
		criarAdicaoSimplificada(campo);
		criarGrupo(campo);

		adicionarMascara(campo);
		if (campo.isObjeto()) {
			adicaoSimplificada.setExibirBotoes(campo.getExibirBotoes());
			adicaoSimplificada.setAlias(campo.getUrlDinamica());
			adicaoSimplificada.setMetodo(campo.getMetodoDeExibicao());
			// Joins the form field names with commas, e.g. {"nome","preco"} gives nome,preco.
			adicaoSimplificada.setCamposParaExibicaoDoFormulario(String.join(",", campo.getCamposParaExibicaoDoFormulario()));
			adicaoSimplificada.setAutoPersist(true);
			adicaoSimplificada.setAutoRemove(true);
		}
		adicionarAdicaoSimplificadaParaGrupo();
		return group.toString();
	}

}
