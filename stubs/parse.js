// The Parse backend on this machine: the real parse-server on PostgreSQL, at
// http://localhost:1337/parse. Its app id and client key are the ones in the app's manifest.
const { ParseServer } = require('parse-server');

ParseServer.startApp({
  appId: 'orarifslatina',
  clientKey: 'orarifslatina-client',
  masterKey: 'orarifslatina-master',
  databaseURI: 'postgres://parse:parse@localhost:5432/parse',
  serverURL: 'http://localhost:1337/parse',
  mountPath: '/parse',
  port: 1337,
});
