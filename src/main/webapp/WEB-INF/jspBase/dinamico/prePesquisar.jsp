<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tag" uri="/WEB-INF/dinamico.tld" %>
<div class="pesquisa-dinamica" data-modelo="${modeloDinamico.url}">
	<form class="form-inline">
		${pesquisa}
		<tag:button type="submit">Pesquisar</tag:button>
	</form>
	${paginacao}
	<script>tabelaDinamica($('.pesquisa-dinamica table'), null, $('.pesquisa-dinamica form'));</script>
</div>
