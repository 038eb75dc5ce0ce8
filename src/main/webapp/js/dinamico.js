/*
 * Preenche com o DataTables 1.9 as tabelas que o DinamicoService monta (class dinamico-tabela, data-url,
 * data-modelo, uma coluna th[data-campo] por campo listado). Com moduloBase, cada linha ganha os links de
 * ver, editar e excluir; sem ele (pesquisa de um componente), uma caixa "ids" para escolher a linha, marcada
 * para os data-ids-selecionados, e as linhas de data-ids-para-remover ficam de fora. Com um formulario de
 * pesquisa, os campos dele vao junto no pedido.
 */
function tabelaDinamica(tabelas, moduloBase, formPesquisa) {
	tabelas.each(function () {
		var tabela = $(this);
		var url = tabela.data('url');
		if (url.charAt(0) != '/') {
			url = moduloBase + url;
		}
		var colunas = tabela.find('thead th').map(function () {
			return { mData: $(this).data('campo'), sDefaultContent: '' };
		}).get();
		var base = moduloBase + tabela.data('modelo');
		if (moduloBase) {
			tabela.find('thead tr').append('<th></th>');
			colunas.push({ mData: 'id', bSortable: false, mRender: function (id) {
				return '<a href="' + base + '/' + id + '">Ver</a> <a href="' + base + '/' + id + '/editar">Editar</a> '
					+ '<a href="#" class="apagar" data-id="' + id + '">Excluir</a>';
			} });
		} else {
			var selecionados = String(tabela.data('ids-selecionados') || '').split(',');
			var removidos = String(tabela.data('ids-para-remover') || '').split(',');
			tabela.find('thead tr').prepend('<th></th>');
			colunas.unshift({ mData: 'id', bSortable: false, mRender: function (id) {
				return '<input name="ids" value="' + id + '" type="' + (tabela.data('multiple') ? 'checkbox' : 'radio') + '"'
					+ ($.inArray(String(id), selecionados) >= 0 ? ' checked' : '') + '>';
			} });
		}
		var dataTable = tabela.dataTable({
			bServerSide: true,
			bFilter: false,
			sAjaxSource: url,
			aoColumns: colunas,
			fnRowCallback: function (linha, dados) {
				if (!moduloBase && $.inArray(String(dados.id), removidos) >= 0) {
					$(linha).hide();
				}
			},
			fnServerParams: function (dados) {
				if (formPesquisa) {
					$.merge(dados, formPesquisa.serializeArray());
				}
			}
		});
		if (formPesquisa) {
			formPesquisa.submit(function (evento) {
				evento.preventDefault();
				dataTable.fnDraw();
			});
		}
		tabela.on('click', 'a.apagar', function (evento) {
			evento.preventDefault();
			var mostrar = function (retorno) {
				alert(retorno[0].message);
				dataTable.fnDraw();
			};
			$.getJSON(base + '/' + $(this).data('id') + '/apagar').done(mostrar).fail(function (xhr) {
				mostrar($.parseJSON(xhr.responseText));
			});
		});
	});
}

/*
 * Mostra os itens de uma adicao simplificada (templates uiAdicaoSimplificada*): um por linha, com o input
 * escondido que envia o id dele no nome da tag. Sem colunas, o texto vem do metodo de exibicao (getNome: nome).
 */
function adicaoSimplificada(id, itens, colunas) {
	var caixa = $(document.getElementById(id));
	var metodo = String(caixa.data('metodo') || '');
	var visiveis = $.grep(colunas || [{ data: metodo.indexOf('get') == 0 ? metodo.charAt(3).toLowerCase() + metodo.substring(4) : 'id', visible: true }],
		function (coluna) { return coluna.visible; });
	if (colunas) {
		$.each(visiveis, function (i, coluna) {
			caixa.find('thead tr').append($('<th>').text(coluna.title));
		});
	}
	$.each(itens, function (i, item) {
		if (!item) {
			return;
		}
		var linha = $(colunas ? '<tr>' : '<li>');
		$.each(visiveis, function (j, coluna) {
			var valor = item[coluna.data] == null ? '' : item[coluna.data];
			linha.append(colunas ? $('<td>').text(valor) : $('<span>').text(valor));
		});
		(colunas ? linha.children().last() : linha).append($('<input type="hidden">').attr('name', caixa.data('nome')).val(item.id));
		caixa.find(colunas ? 'tbody' : 'ul').append(linha);
	});
}
