package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's PermissionRequest: handed to an @OnShowRationale method to go on
 * with or drop the request.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
