<%@ include file="../cabecalho.jspf" %>
<h1>Novo ${modeloDinamico.nomeModelo}</h1>
<form method="post" action="${base}" class="${modeloDinamico.typeForm}">
	${modeloDinamico.form}
	<tag:button type="submit">Salvar</tag:button>
	<a href="${base}">Voltar</a>
</form>
</body>
</html>
