/*
 * Both fields are set once in the constructor, and either may be null because nothing checks them.
 */
package tz.co.mbet.model;

/**
 * An immutable name and phone pair with public final fields.
 */
public class Contact
{
    public final String name;
    public final String phone;

    public Contact( String name, String phone )
    {
        this.name = name;
        this.phone = phone;
    }
}
