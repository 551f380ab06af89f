// Stand-in for Room's AutoMigrationSpec: marks a class that configures an auto-migration.
package migration;

public interface MigrationSpec {
}
