<%@ include file="../cabecalho.jspf" %>
<h1>Novo ${modeloDinamico.nomeModelo}</h1>
<form method="post" action="${base}" class="${modeloDinamico.typeForm}">
	${modeloDinamico.form}
	<button type="submit">Salvar</button>
	<a href="${base}">Voltar</a>
</form>
</body>
</html>
