<#assign nome = adicaoSimplificada.name!"">
<div class="adicao-simplificada adicao-simplificada-${adicaoSimplificada.layout}" id="${adicaoSimplificada.id!nome}-adicao"
	data-nome="${nome}" data-alias="${adicaoSimplificada.alias}" data-modelo="${modelo}"
	data-min="${adicaoSimplificada.min}" data-max="${adicaoSimplificada.max}" data-pode-editar="${adicaoSimplificada.podeEditar?string}">
	<table class="table table-striped"><thead><tr></tr></thead><tbody></tbody></table>
	<script>adicaoSimplificada('${adicaoSimplificada.id!nome}-adicao', <#if value?has_content>${value}<#else>[]</#if>, ${colunas});</script>
</div>
