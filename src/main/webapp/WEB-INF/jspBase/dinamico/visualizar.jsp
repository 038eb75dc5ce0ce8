<%@ include file="../cabecalho.jspf" %>
<h1>${modeloDinamico.nomeModelo}</h1>
<dl>
<c:forEach items="${modeloDinamico.campos}" var="campo">
	<c:if test="${campo.mostrarNaVisualizacao}">
		<dt>${campo.nomeInternacionalizado}</dt>
		<dd><c:out value="${campo.valorStr}" /></dd>
	</c:if>
</c:forEach>
</dl>
<a href="${base}">Voltar</a>
</body>
</html>
