/*
 * Renders a field as one input element inside a group. The input type comes from getInputType and
 * is then adjusted for booleans and object fields.
 */
package dinamico;

import dao.DinamicoDao;

import dinamico.service.CampoDinamicoCreatorService;

import org.apache.commons.lang.BooleanUtils;

import tag.InputType;

public class CampoDinamicoInputCreator extends CampoDinamicoCreatorService implements CampoDinamicoCreator {

	public CampoDinamicoInputCreator(DinamicoDao dinamicoDao) {
		super(dinamicoDao);
	}

	@Override
	public String create(CampoDinamico campo) {
		criarInput(campo);
		criarGrupo(campo);

		input.setType(campo.getInputType());

		adicionarMascara(campo);

		// The checked state is parsed from the value's string form, so a Boolean true renders
		// checked and false or null renders unchecked.
		if (campo.isBoolean() && !campo.isHidden()) {
			input.setChecked(BooleanUtils.toBoolean(campo.getValorStr()));
		}
		// Object fields replace the computed type with a text input that carries the raw object as
		// its value.
		if (campo.isObjeto()) {
			input.setType(InputType.text);
			input.setExibirBotoes(campo.getExibirBotoes());
			input.setAlias(campo.getUrlDinamica());
			input.setMetodo(campo.getMetodoDeExibicao());
			input.setCamposParaExibicaoDoFormulario(String.join(",", campo.getCamposParaExibicaoDoFormulario()));
			input.setValue(campo.getValor());
		}
		// Hidden object fields send only the entity id, under a name like Produto.categoria.id.
		if (campo.isObjeto() && campo.isHidden()) {
			input.setType(InputType.hidden);
			input.setName(campo.getNomeObjeto());
			input.setValue(campo.getValorIdEntidade());
		}

		adicionarInputParaGrupo();
		// Hidden fields return the bare input, without the surrounding group markup.
		if (campo.isHidden()) {
			return input.toString();
		}
		return group.toString();
	}

}
