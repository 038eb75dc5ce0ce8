<%@ include file="../cabecalho.jspf" %>
<h1>${modeloDinamico.nomeModeloPlural}</h1>
<p><a href="${base}/novo">Novo ${modeloDinamico.nomeModelo}</a> ${botoesExtras}</p>
<form id="pesquisa" class="form-inline">
	${modeloDinamico.pesquisa}
	<tag:button type="submit">Pesquisar</tag:button>
</form>
${modeloDinamico.paginate}
<script>
$(function () {
	tabelaDinamica($('table.dinamico-tabela'), '${moduloBase}', $('#pesquisa'));
});
</script>
</body>
</html>
