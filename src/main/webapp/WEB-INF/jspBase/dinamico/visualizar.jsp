<%@ include file="../cabecalho.jspf" %>
<h1>${modeloDinamico.nomeModelo}</h1>
<c:forEach items="${modeloDinamico.campos}" var="campo">
	<c:if test="${campo.mostrarNaVisualizacao}">
		<tag:group label="${campo.nomeInternacionalizado}">
			<tag:input type="static_control" name="${campo.nome}"><c:out value="${campo.valorStr}" /></tag:input>
		</tag:group>
	</c:if>
</c:forEach>
<a href="${base}">Voltar</a>
</body>
</html>
