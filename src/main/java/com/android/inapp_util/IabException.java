package com.android.inapp_util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To determine what the problem was, get the error code
 * from the result using {@link IabResult#getResponse}.
 */
public class IabException extends Exception 
{
   	IabResult mResult;

   	public IabException( int response, String message ) 
   	{
       	this( new IabResult( response, message ) );
   	}

   	public IabException( IabResult r ) 
   	{
    	this( r, null );
   	}
   
   	public IabException( IabResult r, Exception cause )
   	{
       	// r must not be null, because its message is read here. The result's message becomes the
       	// exception message, and the code stays in mResult for getResult.
       	super(r.getMessage(), cause);
       	mResult = r;
   	}

   	public IabException( int response, String message, Exception cause )  
   	{
       	this( new IabResult( response, message ), cause );
   	}

   	/** Returns the IabResult (error) that this exception signals. */
   	public IabResult getResult() 
   	{ 
   		return mResult; 
   	}
}
