package ixlevan;

import ixlevan.core.Logger;
import ixlevan.storage.Database;
import ixlevan.util.PropertiesBox;

/**
 * Simple class representing a component of this system. This class simply takes
 * a constructor parameter including a System object, and passes this on.
 */
public abstract class SystemComponent
{
    /** Holds a reference to the parent system object. */
    private final System system;

    /**
     * Constructor for a SystemComponent, which simply assigns
     * the default system object.
     *
     * @param   system the system to attach to
     */
    public SystemComponent(System system)
    {
        // The reference may be captured while System is still being constructed, so the getters
        // below must not be used from a component's own constructor.
        this.system = system;
    }

    /**
     * Gets the parent system associated with this component.
     *
     * @return the System object
     */
    public System getSystem()
    {
        return system;
    }

    /**
     * Gets the logger associated with this component, convenience method to getSystem().getLogger()
     *
     * @return the Logger object
     */
    public Logger getLogger()
    {
        return system.getLogger();
    }

    /**
     * Gets the properties associated with the configuration of this component, convenience
     * method to getSystem().getProperties()
     *
     * @return the Properties object
     */
    public PropertiesBox getProperties()
    {
        return system.getProperties();
    }

    /**
     * Gets the database associated with this component, convenience method to
     * getSystem().getDb()
     *
     * @return the Database object
     */
    public Database getDb()
    {
        // This reads through the system on every call, so it returns null until System.start() has
        // created the database.
        return system.getDb();
    }

    /** @see Object#toString() toString */
    @Override
    public String toString()
    {
        // Gives the subclass's simple name, for example "GameManager".
        return getClass().getSimpleName();
    }
}
