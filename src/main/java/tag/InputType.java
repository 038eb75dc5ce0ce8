/*
 * Enum of the fourteen input kinds, from text to tagsinput.
 */
package tag;

public enum InputType {
	text,
	hidden,
	password,
	colorpicker,
	file,
	image,
	datepicker,
	timepicker,
	datetimepicker,
	switcher,
	checkbox,
	radio,
	static_control,
	tagsinput
}
