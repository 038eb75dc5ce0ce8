<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tag" uri="/WEB-INF/dinamico.tld" %>
<form class="${modeloDinamico.typeForm} form-dinamico" method="post" action="${pageContext.request.contextPath}/dinamico/tags">
	<tag:input type="hidden" name="modeloStr" value="${modeloDinamico.url}" />
	${modeloDinamico.form}
	<tag:button type="submit" />
</form>
