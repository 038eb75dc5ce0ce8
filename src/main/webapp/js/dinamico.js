/*
 * Preenche com o DataTables 1.9 as tabelas que o DinamicoService monta (class dinamico-tabela, data-url,
 * data-modelo, uma coluna th[data-campo] por campo listado). Com moduloBase, cada linha ganha os links de
 * ver, editar e excluir; com um formulario de pesquisa, os campos dele vao junto no pedido.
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
		}
		var dataTable = tabela.dataTable({
			bServerSide: true,
			bFilter: false,
			sAjaxSource: url,
			aoColumns: colunas,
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
