<%@ include file="../cabecalho.jspf" %>
<h1>Editar ${modeloDinamico.nomeModelo}</h1>
<tag:tab id="edicao">
	<tag:tabItem id="dados" name="${modeloDinamico.nomeModelo}" active="true">
		<form method="post" action="${base}/atualizar" class="${modeloDinamico.typeForm}">
			${modeloDinamico.form}
			<tag:button type="submit">Salvar</tag:button>
			<a href="${base}">Voltar</a>
		</form>
	</tag:tabItem>
	<c:forEach items="${modeloDinamico.camposExtra}" var="cadastro">
		<tag:tabItem id="${cadastro.url}" name="${cadastro.nomeModeloPlural}">${cadastro.paginate}</tag:tabItem>
	</c:forEach>
</tag:tab>
<script>
$(function () {
	tabelaDinamica($('table.dinamico-tabela'), '${moduloBase}');
});
</script>
</body>
</html>
