package de.ixmevex.rhmi.handler;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.routing.Handles;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * This is the super class for all RHMI handlers that provides basic functionality for initializing
 * and creating resource maps for a certain RHMI.
 */
public class RhmiHandler {

    // These variables are set using initialize(..)
    @Nullable private Vehicle vehicle;
    @Nullable private RhmiBundle bundle;
    /**
     * Null until initialize; serve returns null while it is null.
     */
    @Nullable private HashMap<String, Method> resourceMap; // Maps targets to methods

    public RhmiHandler() {
    }

    /**
     * Initialize the handler with its vehicle and bundle. This has to be done before serve is
     * called.
     */
    public void initialize(@NonNull Vehicle vehicle, @NonNull RhmiBundle bundle) {
        this.vehicle = vehicle;
        this.bundle = bundle;
        // Built from getClass(), so annotated public methods of the concrete subclass are
        // included; only public methods are found by getMethods.
        this.resourceMap = createResourceMap();
    }

    @Nullable
    public Vehicle getVehicle() {
        return this.vehicle;
    }

    @Nullable
    public RhmiBundle getBundle() {
        return this.bundle;
    }

    @Nullable
    public RhmiInfo getInfo() {
        if (bundle != null) {
            return bundle.getInfo();
        }
        return null;
    }

    public void onConnect() {
    }

    public void onDisconnect() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Creates the resource map containing the resource URIs specified using the Handles annotation.
     *
     * @return an HashMap containing the resources mapped to their respective RhmiHandler method
     */
    @NonNull
    private HashMap<String, Method> createResourceMap() {
        HashMap<String, Method> resourceMap = new HashMap<>();
        // If two methods declare the same route after normalising, the later one in getMethods
        // order wins, and that order is unspecified.
        for (Method method : this.getClass().getMethods()) {
            if (method.isAnnotationPresent(Handles.class)) {
                Handles annotation = method.getAnnotation(Handles.class);
                String resource = annotation.value();
                if (resource.startsWith("/")) {
                    resource = resource.substring(1);
                }

                // Lowercased with Locale.US so keys match targets regardless of device locale,
                // e.g. Turkish dotted i.
                resourceMap.put(resource.toLowerCase(Locale.US), method);
            }
        }

        return resourceMap;
    }

    /**
     * Serves an RHMIResponse to a given target.
     *
     * @param target the target to match against the previously created resource map
     * @param args   the arguments as a bundle
     * @return the response or null (if matching fails)
     */
    @Nullable
    public RHMIResponse serve(@NonNull String target, @NonNull Bundle args) {
        // Targets are compared lowercased, but variable values below come from the original target
        // so their case is kept.
        String lowerCaseTarget = target.toLowerCase(Locale.US);

        Method method = null;
        Object[] methodParameters = null;

        // An exact route takes precedence; such a method must take only the Bundle.
        if (resourceMap != null) { // Only once the map was set
            if (resourceMap.containsKey(lowerCaseTarget)) {
                // Direct match - just fire that
                method = resourceMap.get(lowerCaseTarget);
                methodParameters = new Object[]{args};
            } else {
                // Match using variables
                for (String resource : resourceMap.keySet()) {
                    if (matches(resource, lowerCaseTarget)) {
                        method = resourceMap.get(resource);
                        Class<?>[] types = method.getParameterTypes();

                        String[] elements = getParametersFromTarget(resource, target);
                        methodParameters = new Object[elements.length + 1];
                        methodParameters[0] = args;

                        // The method must take the Bundle first and one parameter per "%" segment,
                        // in order.
                        if (types.length != elements.length + 1) {
                            throw new RuntimeException("Number of method parameters of method " + method.toString() + " does not match the number of variable URL " +
                                    "components extracted from target " + target + " using resource handler " + resource);

                        }

                        for (int i = 1; i <= elements.length; i++) {
                            String element = elements[i - 1];

                            if (types[i].equals(int.class)) {
                                // Parse failures throw NumberFormatException out of serve
                                // uncaught.
                                methodParameters[i] = Integer.parseInt(element);
                            } else if (types[i].equals(String.class)) {
                                methodParameters[i] = element;
                            } else if (types[i].equals(boolean.class)) {
                                if (element.equalsIgnoreCase("true")) {
                                    methodParameters[i] = true;
                                } else if (element.equalsIgnoreCase("false")) {
                                    methodParameters[i] = false;
                                } else {
                                    throw new RuntimeException("Variable URL element in " +
                                            "position " + i + " was expected as boolean, is " +
                                            element);
                                }
                            } else if (types[i].equals(float.class)) {
                                methodParameters[i] = Float.parseFloat(element);
                            } else if (types[i].equals(long.class)) {
                                methodParameters[i] = Long.parseLong(element);
                            } else if (types[i].equals(double.class)) {
                                methodParameters[i] = Double.parseDouble(element);
                            } else {
                                throw new RuntimeException("Couldn't match type to " + element + ". Should be " + types[i].getName());
                            }
                        }
                    }
                }
            }
        }

        if (method != null) {
            try {
                // Handler exceptions are logged and turn into a null result; a method not
                // returning RHMIResponse throws ClassCastException.
                return (RHMIResponse) method.invoke(this, methodParameters);
            } catch (IllegalArgumentException e) {
                L.e(e, "serve(): IllegalArgumentException during invoking handler method");
            } catch (IllegalAccessException e) {
                L.e(e, "serve(): IllegalAccessException during invoking handler method");
            } catch (InvocationTargetException e) {
                L.e(e, "serve(): InvocationTargetException during invoking handler method");
            }
        }

        return null;
    }

    /**
     * Checks if a given handler target and a requested target (URI) match.
     * <p/>
     * Example handler target: <pre>/version/info/%/%/%/hello</pre> Requested target:
     * <pre>version/info/1/2/3/hello</pre>
     *
     * @param resource the RhmiHandler target
     * @param target   the requested target
     * @return if the resource matches the target
     */
    private boolean matches(@NonNull String resource, @NonNull String target) {
        // Segments are compared one by one and "%" matches any single segment; counts must agree,
        // so "a/%" never matches "a/b/c". String.split drops trailing empty strings, so "a/" and
        // "a" split alike.
        String[] resourceParts = resource.split("/");
        String[] targetParts = target.split("/");

        if (resourceParts.length == targetParts.length) {
            boolean match = true;
            for (int i = 0; i < resourceParts.length; i++) {
                if (!resourceParts[i].equals(targetParts[i]) && !resourceParts[i].equals("%")) {
                    match = false;
                    break;
                }
            }

            return match;
        }

        return false;
    }

    /**
     * Returns the elements of a URI that match variables (%) in a given resource.
     * <p/>
     * The list is contains the elements of the target URI matching variables (%) in the resource.
     *
     * @param resource the RhmiHandler target
     * @param target   the requested target
     * @return a list of elements from the target URI
     */
    @NonNull
    private String[] getParametersFromTarget(@NonNull String resource, @NonNull String target) {
        String[] parts = resource.split("/");
        String[] args = target.split("/");

        LinkedList<String> list = new LinkedList<>();

        for (int i = 0; i < parts.length; i++) {
            // Relies on matches having confirmed equal segment counts so args[i] exists.
            if (parts[i].equals("%")) {
                list.add(args[i]);
            }
        }
        String[] contents = new String[list.size()];
        list.toArray(contents);

        return contents;
    }

}
