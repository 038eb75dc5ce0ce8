<html>
<body>
	<h2>Erro 500</h2>
	<p>${mensagem!""}</p>
	<#if problemas??>
	<ul>
		<#list problemas as problema>
		<li>${problema}</li>
		</#list>
	</ul>
	</#if>
</body>
</html>
