<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="tag" uri="/WEB-INF/dinamico.tld" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Erro</title>
</head>
<body>
<h1>Algo deu errado</h1>
<form method="get" action="${pageContext.request.contextPath}/app/error/enviaremail">
	<c:forEach items="${errors}" var="erro">
		<div class="alert alert-danger"><tag:message key="${erro.message}" /></div>
		<input type="hidden" name="problemas" value="<c:out value='${erro.message}' />">
	</c:forEach>
	<c:if test="${not empty log}">
		<div class="log">${log}</div>
		<input type="hidden" name="mensagem" value="<c:out value='${log}' />">
	</c:if>
	<tag:button type="submit">Enviar o erro para o suporte</tag:button>
</form>
<a href="${pageContext.request.contextPath}/">Voltar</a>
</body>
</html>
