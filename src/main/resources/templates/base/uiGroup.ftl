<div class="${groupClass}"<#if style?has_content> style="${style}"</#if>>
	<label class="${labelClass}" ${id}>${label}<#if required> <span class="text-danger">*</span></#if></label>
	<#if hasInputDiv><div class="${inputClass}"></#if>
	${content}
	<#if help?has_content><span class="${helpClass}">${help}</span></#if>
	<#if hasInputDiv></div></#if>
</div>
<#if hasDivider><div class="${dividerClass}"></div></#if>
