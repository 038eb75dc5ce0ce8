<#assign nome = adicaoSimplificada.name!"">
<div class="adicao-simplificada adicao-simplificada-${adicaoSimplificada.layout}" id="${adicaoSimplificada.id!nome}-adicao"
	data-nome="${nome}" data-alias="${adicaoSimplificada.alias}" data-metodo="${adicaoSimplificada.metodo}" data-modelo="${modeloDinamico}"
	data-min="${adicaoSimplificada.min}" data-max="${adicaoSimplificada.max}" data-multiplo="${adicaoSimplificada.multiple?string}">
	<ul class="list-unstyled"></ul>
	<script>adicaoSimplificada('${adicaoSimplificada.id!nome}-adicao', <#if json?has_content>${json}<#else>[]</#if>);</script>
</div>
