<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Página não encontrada</title>
</head>
<body>
<h1>Página não encontrada</h1>
<p>O endereço pedido não existe.</p>
<a href="${pageContext.request.contextPath}/">Voltar</a>
</body>
</html>
