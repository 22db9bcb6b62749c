package com.pridevia.rfp.connection.clientsdk;

/**
 * The result of a command that the server answered as pending, delivered later on the data
 * channel under the command's id. The message is the "code : text" status of the command.
 */
public class CommandExecutionResult extends DataObject {
	private static final long serialVersionUID = 1L;

	private String commandId;
	private String message;

	public CommandExecutionResult() {
		super(DataObjectType.COMMAND_EXECUTION_RESULT);
	}

	public String getCommandId() {
		return commandId;
	}

	public void setCommandId(String commandId) {
		assertConfigurable();
		this.commandId = commandId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		assertConfigurable();
		this.message = message;
	}
}
