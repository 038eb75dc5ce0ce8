<%@ include file="../cabecalho.jspf" %>
<h1>Editar ${modeloDinamico.nomeModelo}</h1>
<form method="post" action="${base}/atualizar" class="${modeloDinamico.typeForm}">
	${modeloDinamico.form}
	<button type="submit">Salvar</button>
	<a href="${base}">Voltar</a>
</form>
<c:forEach items="${modeloDinamico.camposExtra}" var="cadastro">
	<h2>${cadastro.nomeModeloPlural}</h2>
	${cadastro.paginate}
</c:forEach>
<script>
$(function () {
	tabelaDinamica($('table.dinamico-tabela'), '${moduloBase}');
});
</script>
</body>
</html>
