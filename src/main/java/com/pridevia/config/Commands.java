package com.pridevia.config;

/*
This interface defines the supported XML configuration tags and attributes.
 */
interface Commands {
    /**
     * ListItem implements this interface, so these names are usable there without qualification.
     */
    String ALIASES_TAG = "Aliases";

    String ALIAS_TAG = "alias";

    /**
     * The attribute and the tag share the name "class".
     */
    String CLASS_ATTRIBUTE = "class";

    String CLASS_TAG = "class";

    /**
     * "true" value tells to clone the referenced object.
     */
    String CLONE_ATTRIBUTE = "clone";

    /**
     * This attribute marks static constant or field which must be resolved
     */
    String CONST_ATTRIBUTE = "const";

    /**
     * Name of the container
     */
    String DECODERS_TAG = "Decoders";

    String DECODER_TAG = "decoder";

    String DEEP_COPY_ATTRIBUTE = "deepCopy";

    String ENTRY_TAG = "entry";

    String EXCLUDE_TAG = "exclude";

    /**
     * Optional attribute for the class configuration command
     */
    String EXEC_ATTRIBUTE = "exec";

    String ID_ATTRIBUTE = "id";

    /**
     * Semicolon-separated list of imports for the class configuration command
     */
    String IMPORT_ATTRIBUTE = "import";

    String INCLUDE_TAG = "include";

    /**
     * Name of the attribute for some child elements. "true" value tells to make this string value intern.
     */
    String INTERN_ATTRIBUTE = "intern";

    /**
     * Defines group of configurable classes
     */
    String MAPPER_TAG = "ClassMapper";

    /**
     * Name of optional attribute for the class configuration command. Names the method used to register the configured instance.
     */
    String METHOD_ATTRIBUTE = "method";

    /**
     * In ListItem.stringToObject, "true" parses the text with VarParser and "config" looks the
     * text up as a configuration property.
     */
    String PROP_ATTRIBUTE = "prop";
    /**
     * Names a stored reference. It is used only when the element has no text content.
     */
    String REF_ATTRIBUTE = "ref";
    /**
     * Registers the created instance under this name so later "ref" attributes can find it.
     */
    String REF_NAME_ATTRIBUTE = "ref-name";

    /** Defines remarks. Remarks are skipped */
    String REM_TAG = "rem";
    String REPOSITORYCLASS_ATTRIBUTE = "repositoryClass";
    String REPOSITORYINSTANCE_ATTRIBUTE = "repositoryInstance";

    /**
     * Instruction for CfgReader to find a mutator by tag name, not by child's class tag
     */
    String SIMPLE_ATTRIBUTE = "simple";
}
